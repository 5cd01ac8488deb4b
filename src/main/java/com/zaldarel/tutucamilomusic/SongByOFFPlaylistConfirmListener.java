/*
 * Dialog confirm handler that removes the current playlist from favoritesStore by its id, passing
 * false as the second argument. It then finishes the screen that was showing that playlist.
 */
package com.zaldarel.tutucamilomusic;

import android.content.DialogInterface;

class SongByOFFPlaylistConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlaylistConfirmListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.favoritesStore.removePlaylist(this.activity.playlist.getId(), false);
        this.activity.finish();
    }
}
