package com.zaldarel.tutucamilomusic;

import android.content.Intent;

import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;
import app.models.PlaybackEvent;

/**
 * Plays the offline playlist as a local queue from the tapped song; the queue is kept (with the
 * songs queued after it) while it still starts with this playlist's songs.
 */
class SongByOFFPlaylistPlayHandler implements SongPlayListener {
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlaylistPlayHandler(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String type) {
        // Set on every tap, including when the queue is kept.
        PlaybackState.isServerQueue = false;
        String source = "offline" + activity.playlist.getId();
        // The queue is rebuilt when another list owns it or when this playlist was edited. For
        // example, songs [a, b] keep a queue [a, b, c], while songs [a, c] rebuild it.
        if (!PlaybackState.queueSource.equals(source) || !PlaybackState.queueStartsWith(activity.songList)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(activity.songList);
            PlaybackState.queueSource = source;
            PlaybackState.queueChanged = true;
            // The player panels show the queue: tell them before the service starts.
            EventBus.getInstance().post(new PlaybackEvent("", "", null));
        }
        // The position is valid for the queue too, since the queue starts with this playlist's
        // songs either way.
        PlaybackState.currentPosition = position;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
