/*
 * Send-button handler that checks connectivity first, then checks that the email is not blank
 * after trimming. Only when both pass does it call sendResetRequest; each failed check shows its
 * own toast and sends nothing.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.widget.Toast;

class ForgotPasswordSubmitListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordSubmitListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.uiHelper.isNetworkAvailable()) {
            // Trimming only decides emptiness, so "  " counts as empty, but the untrimmed text is
            // what gets sent.
            if (!this.activity.emailField.getText().toString().trim().isEmpty()) {
                this.activity.sendResetRequest();
            } else {
                Toast.makeText(this.activity, this.activity.getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
