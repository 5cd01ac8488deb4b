/*
 * Plays a tapped server playlist song: it marks the queue as server-sourced, swaps in this
 * playlist's songs when the queue belongs elsewhere, sets the position and asks the player service
 * to play.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;

import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;

class ServerSongPlayHandler implements SongPlayListener {
    final SongByServerPlaylistActivity activity;

    ServerSongPlayHandler(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, String type) {

        PlaybackState.isServerQueue = true;

        // The queue is keyed by playlist id, so for the same playlist only the position changes.
        if (!PlaybackState.queueSource.equals(activity.playlistId)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(activity.songList);
            PlaybackState.queueSource = activity.playlistId;
            PlaybackState.queueChanged = true;
        }
        PlaybackState.currentPosition = pos;

        Intent in = new Intent(activity, PlayerService.class);
        in.setAction("action.ACTION_PLAY");
        activity.startService(in);
    }
}
