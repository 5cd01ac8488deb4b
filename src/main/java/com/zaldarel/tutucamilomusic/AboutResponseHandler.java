/*
 * Handles the about screen's API reply: the progress bar shows at onStart and hides on any result.
 * Status "1" with any code but "-1" shows the info and starts the content loader, code "-1" opens
 * an error dialog with the server's message, and any other status only hides the bar.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

import media.core.listeners.ApiResultCallback;

class AboutResponseHandler implements ApiResultCallback {
    final AboutActivity activity;

    AboutResponseHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, String code, String message) {

        activity.progressBar.setVisibility(View.GONE);
        if (status.equals("1")) {
            if (!code.equals("-1")) {
                activity.showAboutInfo();
                activity.contentLoader.load();

            } else {
                activity.apiClient.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            }

        }
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
