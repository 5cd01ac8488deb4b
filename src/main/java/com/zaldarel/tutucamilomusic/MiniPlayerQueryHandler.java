/*
 * Runs content-resolver queries off the main thread and hands each finished cursor, with its token
 * and cookie, to the mini player.
 */
package com.zaldarel.tutucamilomusic;

import android.database.Cursor;

class MiniPlayerQueryHandler extends android.content.AsyncQueryHandler {
    final MiniPlayer player;

    MiniPlayerQueryHandler(MiniPlayer miniPlayer, android.content.ContentResolver contentResolver) {
        super(contentResolver);
        player = miniPlayer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // This runs on the thread that created the handler.
        player.handleQueryResult(token, cookie, cursor);
    }
}
