/*
 * Plays a tapped offline song through the player service, but first loads this screen's songs into
 * the shared queue when the queue came from another source.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;

import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;

class OfflineSongPlayHandler implements SongPlayListener {
    final SongByOfflineActivity activity;

    OfflineSongPlayHandler(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, String type) {

        // Every tap sets this, so later queue appends take the offline path.
        PlaybackState.isServerQueue = false;

        // When the source matches, the queue is kept and only the position moves.
        if (!PlaybackState.queueSource.equals(activity.queueSource)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(activity.songList);
            PlaybackState.queueSource = activity.queueSource;
            PlaybackState.queueChanged = true;
        }
        PlaybackState.currentPosition = pos;

        Intent in = new Intent(activity, PlayerService.class);
        in.setAction("action.ACTION_PLAY");
        activity.startService(in);
    }
}
