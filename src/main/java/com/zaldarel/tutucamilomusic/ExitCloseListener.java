/*
 * Click handler that closes only the exit screen by finishing the ExitActivity, leaving any
 * activity beneath it in place.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class ExitCloseListener implements android.view.View.OnClickListener {
    final ExitActivity activity;

    ExitCloseListener(ExitActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
