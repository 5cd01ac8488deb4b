package com.zaldarel.tutucamilomusic;

import android.widget.SeekBar;

/**
 * Seeks the player to where the user lets go of the seek bar (its progress is in milliseconds).
 */
class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BaseActivity activity;

    PlayerSeekBarListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks once on release rather than on every onProgressChanged step; with no player, the spot
     * the bar was dragged to is dropped.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (PlayerService.exoPlayer != null) {
            PlayerService.exoPlayer.seekTo(seekBar.getProgress());
        }
    }
}
