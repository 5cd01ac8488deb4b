package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Checks the fields and signs in when they pass.
 */
class LoginSubmitListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the field checks and the sign-in happen inside validateInput.
        activity.validateInput();
    }
}
