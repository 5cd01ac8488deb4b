package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.widget.Toast;

import media.core.listeners.ApiResultCallback;

/**
 * Handles the registration API response from the server.
 * <p>
 * On success with result code "1" (registered):
 * - Shows the server message as a toast
 * - Navigates to the LoginActivity with the FLAG_ACTIVITY_CLEAR_TOP flag
 * <p>
 * On email errors ("already" or "Invalid email format"):
 * - Sets inline error on the email field
 * <p>
 * On unauthorized access ("-1"): shows the session error via the error handler.
 * On other errors: shows generic toast with server message.
 * On server error (status not "1"): shows server error toast.
 */
class RegisterResponseListener implements ApiResultCallback {

    private final RegisterActivity activity;

    RegisterResponseListener(RegisterActivity activity) {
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
            switch (code) {
                case "1":
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // CLEAR_TOP reuses an existing login screen on the back stack instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    activity.startActivity(intent);
                    // Finishing removes the registration screen, so Back does not return to it.
                    activity.finish();
                    break;
                case "-1":
                    activity.apiClient.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
                    break;
                default:
                    // Substring match on the server text; any message containing "already" goes to
                    // the email field.
                    if (message.contains("already") || message.contains("Invalid email format")) {
                        activity.emailField.setError(message);
                        activity.emailField.requestFocus();
                    } else {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
