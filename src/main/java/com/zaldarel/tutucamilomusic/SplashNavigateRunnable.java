package com.zaldarel.tutucamilomusic;

/**
 * A Runnable that moves SplashActivity on to its next startup step.
 */
class SplashNavigateRunnable implements Runnable {

    private final SplashActivity activity;

    SplashNavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Advances the splash screen whenever this is posted.
        activity.navigateNext();
    }
}
