package com.zaldarel.tutucamilomusic;

import androidx.viewpager.widget.ViewPager;

import com.zaldarel.utils.PlaybackState;

/**
 * Swiping the queue pager to another song plays that song.
 */
class PlayerQueuePageListener extends ViewPager.SimpleOnPageChangeListener {
    final BaseActivity activity;

    PlayerQueuePageListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The player moving to a song turns the pager to it as well; only another page plays.
        if (position != PlaybackState.currentPosition) {
            PlaybackState.currentPosition = position;
            activity.sendPlayerAction(PlayerService.ACTION_PLAY);
        }
    }
}
