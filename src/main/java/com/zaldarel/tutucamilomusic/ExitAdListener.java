package com.zaldarel.tutucamilomusic;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callbacks for the exit screen: the ad container is hidden when loading fails and shown again
 * from onAdLoaded().
 */
class ExitAdListener extends AdListener {
    final ExitActivity activity;

    ExitAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    public void onAdFailedToLoad(int errorCode) {
        // 8 is View.GONE, so a failed ad takes no layout space.
        this.activity.adContainer.setVisibility(8);
    }

    public void onAdLoaded() {
        // 0 is View.VISIBLE, undoing the GONE set on a failed load.
        this.activity.adContainer.setVisibility(0);
    }
}
