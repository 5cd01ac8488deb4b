package com.zaldarel.tutucamilomusic;

import android.widget.Toast;

/**
 * MainActivity's start steps for either start path; showOfflineNotice() runs on the path without a
 * network.
 */
class MainStartup {
    final MainActivity activity;

    MainStartup(MainActivity activity) {
        this.activity = activity;
    }

    void showOfflineNotice() {
        Toast.makeText(activity, R.string.err_internet_not_conn, Toast.LENGTH_LONG).show();
    }

    void showQueue() {
        activity.setupContent();
    }

    void loadBannerAd() {
        activity.loadBannerAd();
    }
}
