/*
 * Click handler that asks the exit screen to open a fixed store listing page through
 * ExitActivity.openUrl.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class ExitRateListener implements android.view.View.OnClickListener {
    final ExitActivity activity;

    ExitRateListener(ExitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openUrl("https://play.google.com/store/apps/details?id=samplepublisher");
    }
}
