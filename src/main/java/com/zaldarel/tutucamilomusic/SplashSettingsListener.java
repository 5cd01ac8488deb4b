package com.zaldarel.tutucamilomusic;

import media.core.listeners.ApiResultCallback;

/**
 * Handles a startup request response.
 * On status "1" with a code other than "-1", starts the startup task and the main flow.
 * On unauthorized access ("-1"), shows a session error dialog;
 * on any other status, shows a server error dialog.
 */
class SplashSettingsListener implements ApiResultCallback {

    private final SplashActivity activity;

    SplashSettingsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String status, String code, String message) {
        // status and code must not be null. Comparing with equals on them would throw.
        if (status.equals("1")) {
            // Any code other than "-1" proceeds, not only "1".
            if (!code.equals("-1")) {
                // The startup task starts before the main flow.
                activity.startupTask.start();
                activity.startMainFlow();
            } else {
                // The server's own message is shown under the unauthorised title.
                activity.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            }
        } else {
            // Every status other than "1", including an empty one, ends here.
            activity.showErrorDialog(activity.getString(R.string.server_error), activity.getString(R.string.err_server));
        }
    }
}
