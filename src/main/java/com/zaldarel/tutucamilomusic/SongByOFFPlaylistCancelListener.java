/*
 * Dialog button handler for the offline playlist screen with an empty body; pressing it changes no
 * data, unlike SongByOFFPlaylistConfirmListener.
 */
package com.zaldarel.tutucamilomusic;

import android.content.DialogInterface;

class SongByOFFPlaylistCancelListener implements android.content.DialogInterface.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlaylistCancelListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes by itself.
    }
}
