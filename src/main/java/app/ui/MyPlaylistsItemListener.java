package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.SongByMyPlaylistActivity;

import app.callbacks.ApiProgressCallback;

/**
 * Opens the tapped user playlist; when the adapter deletes the last one, shows the empty view.
 */
class MyPlaylistsItemListener implements ApiProgressCallback {
    final MyPlaylistsFragment fragment;

    MyPlaylistsItemListener(MyPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), SongByMyPlaylistActivity.class);
        // The whole item goes into the intent, which compiles only because PlaylistItem is
        // Serializable or Parcelable.
        intent.putExtra("item", fragment.adapter.getItem(position));
        fragment.startActivity(intent);
    }

    @Override
    public void onEmpty() {
        // The adapter calls this after it deletes the last playlist.
        fragment.updateEmptyView();
    }
}
