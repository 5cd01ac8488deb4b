/*
 * Plays the tapped song from OnlineSongsFragment through PlayerService as a server queue. The
 * shared PlaybackState queue is replaced with the fragment's songs only when its source differs
 * from the fragment's category, so taps within one list keep the queue and just move the position.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;

/**
 * Plays the tapped online song, making the fragment's songs the queue when another list owns it.
 */
class OnlineSongPlayListener implements SongPlayListener {
    final OnlineSongsFragment fragment;

    OnlineSongPlayListener(OnlineSongsFragment onlineSongsFragment) {
        fragment = onlineSongsFragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        PlaybackState.isServerQueue = true;
        if (!PlaybackState.queueSource.equals(fragment.category)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(fragment.songs);
            PlaybackState.queueSource = fragment.category;
            PlaybackState.queueChanged = true;
        }
        // Set on every tap, after any swap, so it indexes the queue just built or kept.
        PlaybackState.currentPosition = position;
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(intent);
    }
}
