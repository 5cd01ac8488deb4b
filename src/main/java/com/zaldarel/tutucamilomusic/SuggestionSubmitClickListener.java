package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.widget.Toast;

import com.zaldarel.utils.PlaybackState;

/**
 * Handles the submit button click on the suggestion screen.
 * Validates all required fields (title, description, image), then submits if the user is logged in.
 * If not logged in, opens the login flow.
 */
class SuggestionSubmitClickListener implements View.OnClickListener {

    private final SuggestionActivity activity;

    SuggestionSubmitClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An exact empty match without trimming, so spaces alone pass.
        if (activity.titleInput.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(R.string.enter_song_title), Toast.LENGTH_SHORT).show();
        } else if (activity.descriptionInput.getText().toString().equals("")) {
            Toast.makeText(activity, activity.getString(R.string.enter_song_desc), Toast.LENGTH_SHORT).show();
        } else if (activity.imagePath != null && activity.imagePath.equals("")) {
            Toast.makeText(activity, activity.getString(R.string.select_song_image), Toast.LENGTH_SHORT).show();
        } else if (PlaybackState.isLoggedIn) {
            activity.uploadSuggestion();
        } else {
            activity.uiHelper.openLogin();
        }
    }
}
