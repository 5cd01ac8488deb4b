package com.zaldarel.tutucamilomusic;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Opening the full player fades out the collapsed bar and hides the banner; closing it brings the
 * bar back and the banner when an ad has loaded.
 */
class PlayerPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    final BaseActivity activity;

    PlayerPanelSlideListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // Only the two settled states act; dragging, anchored and hidden leave the bar and the
        // banner as they are.
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            activity.setOverlayVisible(false);
            // Posted to the handler, so the banner changes only after this state callback has
            // returned.
            activity.handler.post(new HideBannerRunnable(activity));
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            activity.setOverlayVisible(true);
            activity.handler.post(new ShowBannerRunnable(activity));
        }
    }
}
