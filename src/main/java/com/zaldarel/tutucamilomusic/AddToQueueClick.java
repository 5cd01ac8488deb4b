/*
 * Appends every song of the shown offline playlist to the shared play queue, but only when that
 * queue is not server-sourced; otherwise the activity deals with the conflict.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.widget.Toast;

import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.PlaybackState;

import app.models.PlaybackEvent;

class AddToQueueClick implements android.view.View.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    AddToQueueClick(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.songList.size() > 0) {
            if (!PlaybackState.isServerQueue) {
                PlaybackState.playQueue.addAll(activity.songList);
                // An event with empty fields is posted after each append, then a toast confirms
                // it.
                EventBus.getInstance().post(new PlaybackEvent("", "", null));
                Toast.makeText(activity, activity.getString(R.string.queue_updated), Toast.LENGTH_SHORT).show();
            } else {
                activity.handleQueueConflict();
            }
        } else {
            // An empty list changes nothing and only shows a notice.
            Toast.makeText(activity, activity.getString(R.string.no_songs_to_add_queue), Toast.LENGTH_SHORT).show();
        }
    }
}
