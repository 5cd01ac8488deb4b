/*
 * Keeps the login activity as the Context for the Intent, so the forgotten password screen opens
 * on top of the login screen.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forgotten password screen.
 */
class LoginForgotPasswordListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginForgotPasswordListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }
}
