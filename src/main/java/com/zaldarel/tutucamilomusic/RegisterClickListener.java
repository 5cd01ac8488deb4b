package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Handles the register button click.
 * Validates the input and, if valid, submits the registration to the server.
 */
class RegisterClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Registration is submitted only after isInputValid passes.
        if (activity.isInputValid()) {
            activity.submitRegistration();
        }
    }
}
