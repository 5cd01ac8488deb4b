/*
 * Toggles the mini player between playing and paused on each tap of its button.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * The mini player's play/pause button.
 */
class MiniPlayerPlayClickListener implements View.OnClickListener {
    final MiniPlayer miniPlayer;

    MiniPlayerPlayClickListener(MiniPlayer miniPlayer) {
        this.miniPlayer = miniPlayer;
    }

    @Override
    public void onClick(View view) {
        // Reads the player's current play-when-ready and asks for the opposite, so setPlaying also
        // swaps the icon.
        miniPlayer.setPlaying(!miniPlayer.player.getPlayWhenReady());
    }
}
