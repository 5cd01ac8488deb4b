/*
 * Sends taps on an offline playlist's songs to the click handler with an empty type, and reloads
 * the songs when the list reports it is empty.
 */
package com.zaldarel.tutucamilomusic;

import app.callbacks.ApiProgressCallback;

class SongByOFFPlaylistItemListener implements ApiProgressCallback {
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlaylistItemListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos) {
        activity.clickHandler.handleClick(pos, "");

    }

    @Override
    public void onEmpty() {
        activity.reloadSongs();
    }
}
