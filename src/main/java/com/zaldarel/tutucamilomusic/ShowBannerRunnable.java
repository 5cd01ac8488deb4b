package com.zaldarel.tutucamilomusic;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * A Runnable that shows the ad banner.
 * Only shows the ad if it has loaded AND the player panel is collapsed.
 */
class ShowBannerRunnable implements Runnable {

    private final BaseActivity activity;

    ShowBannerRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All three checks must pass; with a null adView, no load or a non-collapsed panel,
        // nothing changes.
        if (activity.adView != null && activity.adLoaded && activity.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            // Only ever shows the banner; this runnable never hides it.
            activity.setAdVisible(true);
        }
    }
}
