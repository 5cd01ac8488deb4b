/*
 * Closes the registration screen when the view it is attached to is clicked; finish() is the only
 * action.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Finishes the registration activity on click.
 */
class RegisterCancelListener implements View.OnClickListener {

    private final RegisterActivity activity;

    RegisterCancelListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
