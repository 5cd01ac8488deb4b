package com.zaldarel.tutucamilomusic;

import android.content.Intent;

import com.zaldarel.utils.PlaybackState;

import app.callbacks.ApiProgressCallback;
import app.callbacks.SongPlayListener;

/**
 * A row tap goes through the click gate, which hands it back here to play the list from that song;
 * the queue is rebuilt only when another list owns it.
 */
class SongByCatPlayListener implements ApiProgressCallback, SongPlayListener {
    final SongByCatActivity activity;

    SongByCatPlayListener(SongByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.apiClient.handleClick(position, "");
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemClick(int position, String type) {
        // Tapping the same list again keeps the queue and only moves the position.
        String source = activity.type + activity.id;
        // Set on every tap, even when the queue is kept.
        PlaybackState.isServerQueue = true;
        if (!PlaybackState.queueSource.equals(source)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(activity.songs);
            PlaybackState.queueSource = source;
            PlaybackState.queueChanged = true;
        }
        // The position indexes this screen's songs, which match the queue only because the queue
        // was copied from them.
        PlaybackState.currentPosition = position;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
