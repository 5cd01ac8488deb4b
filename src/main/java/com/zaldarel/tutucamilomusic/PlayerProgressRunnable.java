/*
 * Refreshes the seek bar and the elapsed and total times from the service's static player, then
 * posts itself again on the activity's handler one second later, so it keeps going until it is
 * removed from the handler.
 */
package com.zaldarel.tutucamilomusic;

import android.text.format.DateUtils;

/**
 * Every second while the screen is shown: moves the seek bar and the times to the player's
 * position.
 */
class PlayerProgressRunnable implements Runnable {
    final BaseActivity activity;

    PlayerProgressRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PlayerService.exoPlayer != null) {
            // Before the duration is known the player reports a negative value, so it is clamped
            // to 0 to keep the seek bar's max valid.
            long duration = Math.max(PlayerService.exoPlayer.getDuration(), 0);
            long position = PlayerService.exoPlayer.getCurrentPosition();
            activity.seekBar.setMax((int) duration);
            activity.seekBar.setProgress((int) position);
            // Whole seconds are formatted, for example a position of 75000 ms gives 75 seconds,
            // shown as 01:15.
            activity.elapsedText.setText(DateUtils.formatElapsedTime(position / DateUtils.SECOND_IN_MILLIS));
            activity.durationText.setText(DateUtils.formatElapsedTime(duration / DateUtils.SECOND_IN_MILLIS));
        }
        // Reposted even when there is no player, so the bar starts updating by itself once the
        // service creates one.
        activity.handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
    }
}
