package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that shows the ad banner when the animation starts.
 * It sets ad banner visibility to VISIBLE.
 */
class BaseAnimationStartShowListener implements Animation.AnimationListener {

    private final BaseActivity activity;

    BaseAnimationStartShowListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The banner becomes visible at the start, so the animation can be seen.
        activity.adBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
