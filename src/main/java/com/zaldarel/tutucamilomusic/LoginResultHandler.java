/*
 * Handles the login API reply: the progress dialog shows on start and closes on any result. Status
 * "1" with code "1" stores the user in PlaybackState and the session, then closes or opens the
 * main screen; other replies show a message.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.widget.Toast;

import com.zaldarel.utils.PlaybackState;

import media.core.listeners.ApiLoginCallback;
import app.models.UserSession;

class LoginResultHandler implements ApiLoginCallback {
    final LoginActivity activity;

    LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin(String status, String code, String message, String id, String name)

    {
        activity.progressDialog.dismiss();

        if (status.equals("1")) {
            if (code.equals("1")) {

                // The email comes from the form, not the reply, and the fourth field stays empty.
                PlaybackState.currentUser = new UserSession(id, name,
                        activity.emailField.getText().toString(), "");

                if (activity.rememberMeBox.isChecked()) {
                    // The password is saved only when remember-me is checked.
                    activity.session.saveLoginDetails(PlaybackState.currentUser, activity.rememberMeBox.isChecked(), activity.passwordField.getText().toString());
                } else {
                    activity.session.setRememberMe(false);
                }

                activity.session.setLoggedIn(true);

                PlaybackState.isLoggedIn = true;
                Toast.makeText(activity, message,
                        Toast.LENGTH_SHORT).show();


                // from must not be null; for "app" this screen just closes, and any other value
                // goes to MainActivity.
                if (activity.from.equals("app")) {
                    activity.finish();
                } else {
                    Intent intent;
                    intent = new Intent(activity, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and drops the
                    // screens above it instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }

            } else {
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(activity,activity.getString(R.string.err_server),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }
}
