package com.zaldarel.tutucamilomusic;

import android.content.DialogInterface;

/**
 * Handles a dialog button click by finishing the splash activity.
 */
class SplashExitDialogListener implements DialogInterface.OnClickListener {

    private final SplashActivity activity;

    SplashExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button of the dialog closes the splash screen.
        activity.finish();
    }
}
