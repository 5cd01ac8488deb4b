package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Toggles the remember me box when its row is tapped.
 */
class LoginCheckboxListener implements View.OnClickListener {

    private final LoginActivity activity;

    LoginCheckboxListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The box flips whatever its current state, so the whole row acts as the checkbox.
        activity.rememberMeBox.setChecked(!activity.rememberMeBox.isChecked());
    }
}
