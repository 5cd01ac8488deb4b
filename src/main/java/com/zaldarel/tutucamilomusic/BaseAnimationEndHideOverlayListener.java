package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that hides the overlay view when the animation ends.
 * When the animation completes, it sets the overlay view visibility to GONE.
 */
class BaseAnimationEndHideOverlayListener implements Animation.AnimationListener {

    private final BaseActivity activity;

    BaseAnimationEndHideOverlayListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden only after the animation completes, so the fade stays visible.
        activity.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
