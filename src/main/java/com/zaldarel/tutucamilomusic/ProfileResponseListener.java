package com.zaldarel.tutucamilomusic;

import android.widget.Toast;

import media.core.listeners.ApiResultCallback;

/**
 * Handles the profile data response from the server.
 * On success, refreshes the profile UI via refreshProfile().
 * If the result code is invalid, shows an error and redirects via the apiClient.
 * If the request fails, shows a server error message.
 */
class ProfileResponseListener implements ApiResultCallback {

    private final ProfileActivity activity;

    ProfileResponseListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String status, String code, String message) {
        // The dialog is dismissed before any branch, so every outcome clears it.
        activity.progressDialog.dismiss();
        // Status "1" means the server answered; the code then decides between refreshing the
        // profile and redirecting an invalid user.
        if (status.equals("1")) {
            if (code.equals("1")) {
                activity.refreshProfile();
            } else {
                activity.showResult(false, activity.getString(R.string.invalid_user));
                activity.apiClient.redirect(activity);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
