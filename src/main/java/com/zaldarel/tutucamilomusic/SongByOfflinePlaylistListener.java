package com.zaldarel.tutucamilomusic;

import music.common.callbacks.ApiProgressCallback;

/**
 * Routes item taps to the click handler with an empty type, and refresh to a song reload.
 */
class SongByOfflinePlaylistListener implements ApiProgressCallback {
    final SongByOFFPlaylistActivity activity;

    SongByOfflinePlaylistListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int pos) {
        activity.clickHandler.handleClick(pos, "");

    }

    @Override
    public void onRefresh() {
        activity.reloadSongs();
    }
}
