package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Skips signing in and opens the main screen.
 */
class LoginSkipListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginSkipListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes on to the main screen without checking any credentials.
        activity.openMainActivity();
    }
}
