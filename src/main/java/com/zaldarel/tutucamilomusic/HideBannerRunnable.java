package com.zaldarel.tutucamilomusic;

/**
 * A Runnable that hides the ad banner.
 */
class HideBannerRunnable implements Runnable {

    /**
     * A strong reference: if the runnable is posted with a delay, it keeps the activity alive
     * until it runs.
     */
    private final BaseActivity activity;

    HideBannerRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the banner unconditionally, whatever the panel state.
        activity.setAdVisible(false);
    }
}
