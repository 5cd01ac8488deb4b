package com.zaldarel.tutucamilomusic;

import app.core.listeners.ApiProgressCallback;

/**
 * Forwards adapter events to the playlist screen.
 */
class SongByMyPlaylistAdapterListener implements ApiProgressCallback {
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistAdapterListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onProgress(int position) {
        // An empty value string is passed, as the row's value is not needed to start playback.
        this.activity.playClickListener.onItemClick(position, "");
    }

    public void onComplete() {
        this.activity.onListComplete();
    }
}
