package com.zaldarel.tutucamilomusic;

import android.widget.Toast;

import com.zaldarel.utils.PlaybackState;

import media.core.listeners.ApiResultCallback;

/**
 * Handles the profile edit API response from the server.
 * <p>
 * On success with result code "1":
 * - Calls onSaveSuccess()
 * - Sets the profileChanged flag in PlaybackState, finishes the activity and shows a toast
 * <p>
 * On email-used error: shows inline error on the email field.
 * On unauthorized access ("-1"): shows the session error via the error handler.
 * On other errors: shows generic toast with server message.
 * On server error (status not "1"): shows server error toast.
 */
class ProfileEditResponseListener implements ApiResultCallback {

    private final ProfileEditActivity activity;

    ProfileEditResponseListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String status, String code, String message) {
        activity.progressDialog.dismiss();
        if (status.equals("1")) {
            // The code must be non-null, since switching on a null string throws
            // NullPointerException.
            switch (code) {
                case "1":
                    // onSaveSuccess runs before the flag is set and the activity finishes.
                    activity.onSaveSuccess();
                    PlaybackState.profileChanged = true;
                    activity.finish();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
                case "-1":
                    activity.apiClient.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
                    break;
                default:
                    // Matches the exact server text. The return leaves without a toast, keeping
                    // the error on the field.
                    if (message.contains("Email address already used")) {
                        activity.emailField.setError(message);
                        activity.emailField.requestFocus();
                        return;
                    }
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
