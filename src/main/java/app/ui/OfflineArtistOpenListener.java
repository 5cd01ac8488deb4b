package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.SongByOfflineActivity;

import app.callbacks.SongPlayListener;

/**
 * Opens the device songs of the tapped artist; the position indexes the adapter's (filtered) list.
 */
class OfflineArtistOpenListener implements SongPlayListener {
    final OfflineArtistsFragment fragment;

    OfflineArtistOpenListener(OfflineArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(fragment.getActivity(), SongByOfflineActivity.class);
        // The whole artist object goes in the intent under "item", not only its id.
        intent.putExtra("item", fragment.adapter.getCategory(position));
        fragment.startActivity(intent);
    }
}
