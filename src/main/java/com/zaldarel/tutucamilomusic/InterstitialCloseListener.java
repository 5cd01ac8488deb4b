/*
 * Close-icon handler that finishes the InterstitialActivity, removing it from the back stack.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class InterstitialCloseListener implements android.view.View.OnClickListener {
    final InterstitialActivity activity;

    InterstitialCloseListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
