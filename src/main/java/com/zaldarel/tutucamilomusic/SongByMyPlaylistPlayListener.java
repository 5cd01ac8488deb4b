/*
 * Starts playback of a tapped song in the user's playlist through the shared PlaybackState and
 * PlayerService.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;

import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;

class SongByMyPlaylistPlayListener implements SongPlayListener {
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistPlayListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    /**
     * The queue is rebuilt from songList only when its source differs from this playlistId.
     * Tapping songs in the same playlist keeps the existing queue and only moves currentPosition.
     * queueChanged flags a rebuild, and PlayerService then receives action.ACTION_PLAY.
     */
    public void onItemClick(int position, String type) {
        PlaybackState.isServerQueue = true;
        if (!PlaybackState.queueSource.equals(this.activity.playlistId)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(this.activity.songList);
            PlaybackState.queueSource = this.activity.playlistId;
            PlaybackState.queueChanged = true;
        }

        PlaybackState.currentPosition = position;
        Intent intent = new Intent(this.activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        this.activity.startService(intent);
    }
}
