package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.ApiProgressCallback;

/**
 * Plays a search result, with the search songs as the queue.
 */
class SearchSongPlayListener implements ApiProgressCallback {
    final SearchFragment fragment;

    SearchSongPlayListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onEmpty() {}

    @Override
    public void onItemClick(int i) {
        // Switch the current queue to the search results
        PlaybackState.isServerQueue = true;
        // The queue is always rebuilt, unlike the home lists; its source is cleared so that the
        // next tap in another list rebuilds it too.
        PlaybackState.queueSource = "";
        PlaybackState.playQueue.clear();
        PlaybackState.playQueue.addAll(fragment.songs);
        // This is set on every tap, even for the same results, because the queue is rebuilt each
        // time.
        PlaybackState.queueChanged = true;

        // i must index fragment.songs, since that list is now the queue.
        PlaybackState.currentPosition = i;
        Intent playerServiceIntent = new Intent(fragment.getActivity(), PlayerService.class);
        playerServiceIntent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(playerServiceIntent);
    }
}
