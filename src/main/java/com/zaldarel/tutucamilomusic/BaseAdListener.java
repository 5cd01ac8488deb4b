package com.zaldarel.tutucamilomusic;

/**
 * Ad listener for the banner in BaseActivity.
 * d() sets the shared adLoaded flag to true.
 * a(int) resets adLoaded to false.
 */
class BaseAdListener extends com.google.android.gms.ads.b_2 {

    private final BaseActivity activity;

    BaseAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        // The flag is set before delegating to the superclass.
        activity.adLoaded = true;
        super.d();
    }

    @Override
    public void a(int errorCode) {
        // The flag is cleared before delegating to the superclass.
        activity.adLoaded = false;
        super.a(errorCode);
    }
}
