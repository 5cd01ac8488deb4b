package com.zaldarel.tutucamilomusic;

import android.content.Intent;

import com.zaldarel.utils.PlaybackState;

import app.core.listeners.SongPlayListener;

/**
 * Starts playback from a tapped row of a user playlist.
 */
class SongByMyPlaylistPlayListener implements SongPlayListener {
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistPlayListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position, String value) {
        PlaybackState.active = true;
        // The shared queue is rebuilt only when a different playlist is playing, so tapping within
        // the current playlist keeps the queue and only moves the position.
        if (!PlaybackState.currentPlaylistId.equals(this.activity.playlistId)) {
            PlaybackState.queue.clear();
            PlaybackState.queue.addAll(this.activity.songList);
            PlaybackState.currentPlaylistId = this.activity.playlistId;
            PlaybackState.playlistMode = true;
        }

        // The position indexes the shared queue, which matches this activity's song list only
        // after the rebuild above or an earlier one for the same playlist.
        PlaybackState.position = position;
        Intent intent = new Intent(this.activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        this.activity.startService(intent);
    }
}
