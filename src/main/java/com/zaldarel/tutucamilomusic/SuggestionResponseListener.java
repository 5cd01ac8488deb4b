package com.zaldarel.tutucamilomusic;

import android.widget.Toast;

import media.core.listeners.ApiResultCallback;

/**
 * Handles the suggestion submission response.
 * On success ("1"), clears the form (title, description, image) and shows a success dialog.
 * On unauthorized access ("-1"), shows an error dialog.
 * Otherwise, shows a generic server error toast.
 */
class SuggestionResponseListener implements ApiResultCallback {

    private final SuggestionActivity activity;

    SuggestionResponseListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String status, String code, String message) {
        activity.progressDialog.dismiss();
        // Only the code is checked, not the status; a null code throws NullPointerException.
        switch (code) {
            case "1":
                // The form resets after success so the next suggestion starts blank.
                activity.imagePath = "";
                activity.selectedBitmap = null;
                activity.titleInput.setText("");
                activity.descriptionInput.setText("");
                activity.songImageView.setImageDrawable(
                        activity.getResources().getDrawable(R.drawable.placeholder_song));
                activity.showSuccessDialog(message);
                break;
            case "-1":
                activity.uiHelper.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
                break;
            default:
                Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
