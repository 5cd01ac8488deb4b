package com.zaldarel.tutucamilomusic;

import app.callbacks.ApiProgressCallback;

/**
 * Forwards each reported value to the activity's error handler.
 * onComplete() is intentionally empty.
 */
class SongByServerProgressListener implements ApiProgressCallback {

    private final SongByServerPlaylistActivity activity;

    SongByServerProgressListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int percent) {
        // Every reported value is forwarded unchanged, with an empty string as the second
        // argument.
        activity.errorHandler.handleClick(percent, "");
    }

    @Override
    public void onEmpty() {
    }
}
