/*
 * Closes the activity's dialog on click; that dialog must already exist.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class BaseDismissClick implements android.view.View.OnClickListener {
    final BaseActivity activity;

    BaseDismissClick(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
