/*
 * Click handler that finishes the exit screen and then the activity held in
 * MainActivity.currentActivity, so both are closed by one tap.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class ExitConfirmListener implements android.view.View.OnClickListener {
    final ExitActivity activity;

    ExitConfirmListener(ExitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
        MainActivity.currentActivity.finish();
    }
}
