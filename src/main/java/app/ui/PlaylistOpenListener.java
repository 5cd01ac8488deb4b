/*
 * Opens the server playlist's song screen for a tapped playlist, passing the tapped item to the
 * new activity.
 */
package app.ui;

import android.content.Intent;

import app.callbacks.SongPlayListener;

import com.zaldarel.tutucamilomusic.SongByServerPlaylistActivity;

class PlaylistOpenListener implements SongPlayListener {

    final PlaylistsFragment outer;

    PlaylistOpenListener(PlaylistsFragment playlistsFragment) {
        this.outer = playlistsFragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        Intent songByPlaylist = new Intent(outer.getActivity(), SongByServerPlaylistActivity.class);
        // The item is looked up through the adapter at the tapped position, so the position must
        // be one the adapter currently holds.
        songByPlaylist.putExtra("item", outer.adapter.getItem(position));
        outer.startActivity(songByPlaylist);
    }
}
