/*
 * Starts playback of a tapped latest song as a server queue. The shared PlaybackState queue is
 * replaced with the fragment's items only when its source differs from the fragment's sort order.
 * The position is then stored and PlayerService is sent the play action.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;

/**
 * Plays the tapped latest song; the queue is rebuilt only when another list owns it.
 */
class LatestApiListener implements SongPlayListener {
    final LatestSongsFragment fragment;

    LatestApiListener(LatestSongsFragment latestSongsFragment) {
        fragment = latestSongsFragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        PlaybackState.isServerQueue = true;
        if (!PlaybackState.queueSource.equals(fragment.sortOrder)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(fragment.items);
            PlaybackState.queueSource = fragment.sortOrder;
            PlaybackState.queueChanged = true;
        }
        // Set after any queue swap, so the index points into the queue now in place.
        PlaybackState.currentPosition = position;
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(intent);
    }
}
