package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.SongPlayListener;

class RecentPlayListener implements SongPlayListener {
    final RecentSongsFragment fragment;

    RecentPlayListener(RecentSongsFragment recentSongsFragment) {
        fragment = recentSongsFragment;
    }

    @Override
    public void onItemClick(int i, String str) {
        // The play flag is set first so the copy below can hand it to resumeRequested when the
        // queue source changes.
        PlaybackState.isServerQueue = true;
        // The queue is rebuilt when it came from another category or the recent songs changed
        // since; otherwise the existing queue is kept.
        if (!PlaybackState.queueSource.equals(fragment.category) || !PlaybackState.queueStartsWith(fragment.songs)) {
            PlaybackState.playQueue.clear();
            PlaybackState.playQueue.addAll(fragment.songs);
            PlaybackState.queueSource = fragment.category;
            PlaybackState.queueChanged = PlaybackState.isServerQueue;
        }
        // The index refers to the queue, which starts with fragment.songs.
        PlaybackState.currentPosition = i;
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(intent);
    }
}
