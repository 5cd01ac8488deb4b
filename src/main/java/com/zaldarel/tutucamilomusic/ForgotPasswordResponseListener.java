/*
 * Callback for the reset request. onStart shows the activity's progress dialog, and onResult
 * dismisses it. onResult then toasts the server's message when status is "1", and a generic server
 * error for any other status.
 */
package com.zaldarel.tutucamilomusic;

import android.widget.Toast;

import media.core.listeners.ApiResultCallback;

class ForgotPasswordResponseListener implements ApiResultCallback {
    final ForgotPasswordActivity activity;

    ForgotPasswordResponseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public void onResult(String status, String code, String message) {
        this.activity.progressDialog.dismiss();
        if (status.equals("1")) {
            Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }

    public void onStart() {
        this.activity.progressDialog.show();
    }
}
