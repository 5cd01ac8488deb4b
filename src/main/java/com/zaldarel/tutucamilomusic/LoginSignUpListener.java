/*
 * Starts RegisterActivity from the login activity on each tap, leaving the login screen below it
 * in the back stack.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the registration screen.
 */
class LoginSignUpListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginSignUpListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
