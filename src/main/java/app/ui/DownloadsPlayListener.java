package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;
import app.models.PlaybackEvent;

/**
 * Plays the downloads as a local queue (their urls are file paths), starting at the tapped one.
 */
class DownloadsPlayListener implements SongPlayListener {
    final DownloadsFragment fragment;

    DownloadsPlayListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        // Set on every tap, even when the queue is reused, since another list may have set it to
        // true.
        PlaybackState.isServerQueue = false;
        // The queue is rebuilt only when another list owns it; playing from downloads again keeps
        // it and only moves the position.
        if (!PlaybackState.queueSource.equals(fragment.category)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(fragment.songs);
            PlaybackState.queueSource = fragment.category;
            PlaybackState.queueChanged = true;
            // The player panels show the queue: tell them before the service starts.
            EventBus.getInstance().post(new PlaybackEvent("", "", null));
        }
        PlaybackState.currentPosition = position;
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(intent);
    }
}
