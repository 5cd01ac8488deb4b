package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Triggers a reload of songs from the server on click.
 */
class SongByServerRetryListener implements View.OnClickListener {

    private final SongByServerPlaylistActivity activity;

    /**
     * Keeps the activity so that each click clears the list and starts again at page 1.
     */
    SongByServerRetryListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click reloads, even during a load in progress.
        activity.reloadSongs();
    }
}
