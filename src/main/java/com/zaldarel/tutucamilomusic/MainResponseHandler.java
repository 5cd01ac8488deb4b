/*
 * Handles the main screen's startup API reply: code "-1" opens an error dialog with the server's
 * message, and any other code, whatever the status, sets up content and then loads the banner ad.
 */
package com.zaldarel.tutucamilomusic;

import media.core.listeners.ApiResultCallback;

class MainResponseHandler implements ApiResultCallback {
    final MainActivity mainActivity;

    MainResponseHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResult(String status, String code, String message) {

        if (!code.equals("-1")) {

            mainActivity.setupContent();
            mainActivity.loadBannerAd();


        } else {
            mainActivity.apiClient.showErrorDialog(mainActivity.getString(R.string.error_unauth_access)
                    , message);
        }

    }

    @Override
    public void onStart() {

    }
}
