package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * The mini player's play/pause button.
 */
class MiniPlayerPlayClickListener implements View.OnClickListener {
    final MiniPlayer player;

    MiniPlayerPlayClickListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.setPlaying(!player.player.getPlayWhenReady());
    }
}
