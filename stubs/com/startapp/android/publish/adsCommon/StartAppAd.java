package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's StartAppAd: automatic interstitials can be switched on and tuned, but
 * ads never fill, so none is ever shown.
 */
public class StartAppAd {
    static boolean autoInterstitialEnabled;
    static AutoInterstitialPreferences autoInterstitialPreferences;

    public static void enableAutoInterstitial() {
        autoInterstitialEnabled = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }
}
