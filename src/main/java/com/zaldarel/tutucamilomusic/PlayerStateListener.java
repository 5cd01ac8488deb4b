package com.zaldarel.tutucamilomusic;

import com.google.android.exoplayer2.Player;

/**
 * Follows the service's player: a change of play/pause updates the screens and the notification,
 * and a song that ends moves on to the next one of the queue.
 */
class PlayerStateListener implements Player.Listener {
    final PlayerService service;

    PlayerStateListener(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Fires for every play/pause change, including those this service makes itself.
        service.onStateChanged();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            // Runs at the end of every song, so after the last one the queue wraps to the first;
            // playback never stops by itself.
            service.next();
        }
    }
}
