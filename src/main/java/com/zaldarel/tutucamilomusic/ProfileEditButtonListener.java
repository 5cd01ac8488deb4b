/*
 * Click handler that keeps the profile screen it was built with; each click starts the profile
 * edit activity, using that screen as the context.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile edit screen.
 */
class ProfileEditButtonListener implements View.OnClickListener {

    private final ProfileActivity activity;

    ProfileEditButtonListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ProfileEditActivity.class));
    }
}
