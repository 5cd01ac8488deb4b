package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.PlayerService;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.ApiProgressCallback;

/**
 * Plays a search result, with the search songs as the queue.
 */
class PlaybackListener implements ApiProgressCallback {
    final SearchFragment fragment;

    PlaybackListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onReset() {}

    @Override
    public void onPlay(int i) {
        // Switch the current queue to the search results
        PlaybackState.playRequested = true;
        // The queue is always rebuilt, unlike the home lists, and currentCategory is left
        // unchanged.
        PlaybackState.queue.clear();
        PlaybackState.queue.addAll(fragment.songs);
        PlaybackState.queueChanged = true;

        // i must index fragment.songs, since that list is now the queue.
        PlaybackState.position = i;
        Intent playerServiceIntent = new Intent(fragment.f(), PlayerService.class);
        playerServiceIntent.setAction("action.ACTION_PLAY");
        fragment.f().startService(playerServiceIntent);
    }
}
