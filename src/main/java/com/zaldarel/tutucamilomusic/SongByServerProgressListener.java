package com.zaldarel.tutucamilomusic;

import media.core.listeners.ApiProgressCallback;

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
    public void onProgress(int percent) {
        // Every reported value is forwarded unchanged, with an empty string as the second
        // argument.
        activity.errorHandler.handleItemClick(percent, "");
    }

    @Override
    public void onComplete() {
    }
}
