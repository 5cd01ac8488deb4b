package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's AutoInterstitialPreferences: how many activities pass between
 * automatic interstitials (which the stand-in never shows).
 */
public class AutoInterstitialPreferences {
    int activitiesBetweenAds;

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activitiesBetweenAds) {
        this.activitiesBetweenAds = activitiesBetweenAds;
        return this;
    }
}
