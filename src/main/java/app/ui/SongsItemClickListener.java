/*
 * Opens SongByOFFPlaylistActivity for a tapped row and passes the adapter's item at that position
 * as the "item" extra.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.SongByOFFPlaylistActivity;

import app.callbacks.SongPlayListener;

class SongsItemClickListener implements SongPlayListener {
    final SongsFragment fragment;

    SongsItemClickListener(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, final String keyword) {

        Intent intent = new Intent(fragment.getActivity(),
                SongByOFFPlaylistActivity.class);
        // The item type must match a putExtra overload, such as a Parcelable or Serializable one,
        // for it to travel in the intent.
        intent.putExtra("item", fragment.adapter.getItem(position));
        fragment.startActivity(intent);
    }
}
