package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.widget.Toast;

import com.zaldarel.utils.PlaybackState;

/**
 * Handles the submit button click on the report screen.
 * Validates that the report text is not empty, then submits if the user is logged in.
 * Otherwise, opens the login flow.
 */
class ReportClickListener implements View.OnClickListener {

    private final ReportActivity activity;

    ReportClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming rejects whitespace-only reports, and this check runs before the login check.
        if (activity.reportInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.enter_report), Toast.LENGTH_SHORT).show();
        } else if (PlaybackState.isLoggedIn) {
            activity.submitReport();
        } else {
            activity.apiClient.openLogin();
        }
    }
}
