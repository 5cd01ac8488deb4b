package com.zaldarel.tutucamilomusic;

import android.widget.Toast;

import media.core.listeners.ApiResultCallback;

/**
 * Handles the report submission response.
 * On success ("1"), closes the activity and shows the success message.
 * On failure, shows a generic server error.
 */
class ReportResponseListener implements ApiResultCallback {

    private final ReportActivity activity;

    ReportResponseListener(ReportActivity activity) {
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
            // Status "1" with a code other than "1" shows nothing and keeps the screen open.
            if (code.equals("1")) {
                activity.finish();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        }
    }
}
