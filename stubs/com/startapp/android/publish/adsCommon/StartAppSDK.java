package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK entry point (not served here): init keeps the app id and the
 * preferences; no ad network is contacted and no ad is ever shown.
 */
public class StartAppSDK {
    static String appId;
    static SDKAdPreferences preferences;

    public static void init(Context context, String appId, SDKAdPreferences preferences) {
        StartAppSDK.appId = appId;
        StartAppSDK.preferences = preferences;
    }
}
