/*
 * Adapter callback for the playlist screen. An item click is forwarded to the activity's
 * playClickListener with an empty type string, and onEmpty calls the activity's onListComplete.
 */
package com.zaldarel.tutucamilomusic;

import app.callbacks.ApiProgressCallback;

class SongByMyPlaylistAdapterListener implements ApiProgressCallback {
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistAdapterListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        this.activity.playClickListener.onItemClick(position, "");
    }

    public void onEmpty() {
        this.activity.onListComplete();
    }
}
