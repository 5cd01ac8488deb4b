package com.zaldarel.tutucamilomusic;

import android.view.View;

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
        // A failed ad takes no layout space.
        this.activity.adContainer.setVisibility(View.GONE);
    }

    public void onAdLoaded() {
        // Undoes the GONE set on a failed load.
        this.activity.adContainer.setVisibility(View.VISIBLE);
    }
}
