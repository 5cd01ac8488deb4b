package com.zaldarel.tutucamilomusic;

import com.zaldarel.utils.PlaybackState;

import media.core.listeners.ApiLoginCallback;
import app.models.UserSession;

/**
 * Handles login responses from the server.
 * On success (status "1" + code "1"): saves the session and sets the logged-in flag.
 * In every case it then navigates to the next step.
 */
class SplashLoginListener implements ApiLoginCallback {

    private final SplashActivity activity;

    SplashLoginListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLogin(String status, String code, String message, String userId, String userName) {
        if (status.equals("1")) {
            if (code.equals("1")) {
                // The session stores the device id and an empty fourth field.
                PlaybackState.currentUser = new UserSession(userId, userName,
                        activity.apiClient.getDeviceId(), "");
                PlaybackState.isLoggedIn = true;
                // navigateNext is called in every branch, so startup continues whether or not
                // login succeeds.
                activity.navigateNext();
            } else {
                activity.navigateNext();
            }
        } else {
            activity.navigateNext();
        }
    }
}
