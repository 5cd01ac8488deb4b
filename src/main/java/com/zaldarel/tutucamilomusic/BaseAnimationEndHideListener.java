package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that hides the ad banner when the animation ends.
 * It sets ad banner visibility to GONE.
 */
class BaseAnimationEndHideListener implements Animation.AnimationListener {

    private final BaseActivity activity;

    BaseAnimationEndHideListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding at the end lets the animation play on a visible banner.
        activity.adBanner.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
