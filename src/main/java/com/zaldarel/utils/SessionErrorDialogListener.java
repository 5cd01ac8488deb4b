package com.zaldarel.utils;

import android.content.DialogInterface;

/**
 * OK on the unauthorised dialog: the user the server refused is signed out.
 */
class SessionErrorDialogListener implements DialogInterface.OnClickListener {
    final ApiClient apiClient;

    SessionErrorDialogListener(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button of the dialog signs out, since which is not checked.
        apiClient.logout();
        dialog.dismiss();
    }
}
