package com.zaldarel.tutucamilomusic;

/**
 * A Runnable that hides the ad banner.
 */
class BaseUpdateRunnable implements Runnable {

    private final BaseActivity activity;

    BaseUpdateRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the banner unconditionally, whatever the panel state.
        activity.setAdVisible(false);
    }
}
