package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Handles the save button click on the profile edit screen.
 * Validates all inputs and submits the profile update to the server if valid.
 */
class ProfileEditClickListener implements View.OnClickListener {

    private final ProfileEditActivity activity;

    ProfileEditClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The save request is sent only when every input passes validation.
        if (activity.validateInput()) {
            activity.saveProfile();
        }
    }
}
