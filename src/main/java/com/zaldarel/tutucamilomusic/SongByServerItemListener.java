package com.zaldarel.tutucamilomusic;

import app.callbacks.ApiProgressCallback;

/**
 * Hands a row tap to the activity's click gate; onEmpty() is intentionally empty.
 */
class SongByServerItemListener implements ApiProgressCallback {

    /**
     * The activity's apiClient is read on every tap, and onCreate sets it before updateSongList
     * ever hands this listener to an adapter.
     */
    private final SongByServerPlaylistActivity activity;

    SongByServerItemListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The position is forwarded unchanged, with an empty string as the type.
        activity.apiClient.handleClick(position, "");
    }

    @Override
    public void onEmpty() {
    }
}
