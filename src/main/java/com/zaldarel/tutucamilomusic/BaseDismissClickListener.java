/*
 * Click handler that dismisses the base activity's dialog, which must exist when clicked.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class BaseDismissClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseDismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
