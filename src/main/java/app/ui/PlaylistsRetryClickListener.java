/*
 * Retry button handler for the playlists empty view; it calls the fragment's loadPlaylists again.
 */
package app.ui;

import android.view.View;

class PlaylistsRetryClickListener implements View.OnClickListener {
    final  PlaylistsFragment fragment;

    PlaylistsRetryClickListener(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
         fragment.loadPlaylists();
    }
}
