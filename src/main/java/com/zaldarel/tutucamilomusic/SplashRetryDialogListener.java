package com.zaldarel.tutucamilomusic;

import android.content.DialogInterface;

/**
 * Handles a dialog button click by retrying the startup load.
 */
class SplashRetryDialogListener implements DialogInterface.OnClickListener {

    private final SplashActivity activity;

    SplashRetryDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button of the dialog retries.
        activity.retryLoad();
    }
}
