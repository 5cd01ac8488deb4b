package com.zaldarel.tutucamilomusic;

import android.widget.Toast;

/**
 * MainActivity's start steps for either start path: load() shows the queue in the player, init()
 * loads the banner ad, and start(), on the path without a network, tells that the app is offline.
 */
class MainStartup {
    final MainActivity activity;

    MainStartup(MainActivity activity) {
        this.activity = activity;
    }

    void start() {
        Toast.makeText(activity, R.string.err_internet_not_conn, Toast.LENGTH_LONG).show();
    }

    void load() {
        activity.setupContent();
    }

    void init() {
        activity.setupExtras();
    }
}
