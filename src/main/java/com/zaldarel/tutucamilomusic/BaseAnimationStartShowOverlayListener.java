package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that shows the overlay view when the animation starts.
 * When triggered, it sets the overlay view visibility to VISIBLE.
 */
class BaseAnimationStartShowOverlayListener implements Animation.AnimationListener {

    private final BaseActivity activity;

    BaseAnimationStartShowOverlayListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at the start so the animation is visible.
        activity.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
