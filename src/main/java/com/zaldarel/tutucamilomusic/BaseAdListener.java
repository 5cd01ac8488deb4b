package com.zaldarel.tutucamilomusic;

/**
 * Ad listener for the banner in BaseActivity.
 * onAdLoaded() sets the shared adLoaded flag to true.
 * onAdFailedToLoad(int) resets adLoaded to false.
 */
class BaseAdListener extends com.google.android.gms.ads.AdListener {

    private final BaseActivity activity;

    BaseAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The flag is set before delegating to the superclass.
        activity.adLoaded = true;
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The flag is cleared before delegating to the superclass.
        activity.adLoaded = false;
        super.onAdFailedToLoad(errorCode);
    }
}
