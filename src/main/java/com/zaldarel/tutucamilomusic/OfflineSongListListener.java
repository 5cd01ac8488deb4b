/*
 * Sends taps on the offline song list to the activity's click handler with an empty type; an empty
 * list triggers nothing.
 */
package com.zaldarel.tutucamilomusic;

import app.callbacks.ApiProgressCallback;

class OfflineSongListListener implements ApiProgressCallback {
    final SongByOfflineActivity activity;


    OfflineSongListListener(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos) {
        activity.clickHandler.handleClick(pos, "");
    }

    @Override
    public void onEmpty() {

    }
}
