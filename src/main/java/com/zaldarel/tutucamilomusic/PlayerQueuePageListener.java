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
    public void onPageScrollStateChanged(int state) {
        // Only a swipe (or a scroll) comes to rest here; the player turning the pager to its song
        // and a change of the queue do not.
        if (state == ViewPager.SCROLL_STATE_IDLE && activity.viewPager.getCurrentItem() != PlaybackState.currentPosition) {
            // Set before ACTION_PLAY is sent, because the service plays whatever
            // PlaybackState.currentPosition holds.
            PlaybackState.currentPosition = activity.viewPager.getCurrentItem();
            activity.sendPlayerAction(PlayerService.ACTION_PLAY);
        }
    }
}
