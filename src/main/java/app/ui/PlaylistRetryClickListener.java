/*
 * Retry button listener for the playlists screen; each click calls loadPlaylists again on the
 * fragment.
 */
package app.ui;

import android.view.View;

class PlaylistRetryClickListener implements View.OnClickListener {

    final PlaylistsFragment outer;

    PlaylistRetryClickListener(PlaylistsFragment playlistsFragment) {
        this.outer = playlistsFragment;
    }

    @Override
    public void onClick(View view) {
        outer.loadPlaylists();
    }
}
