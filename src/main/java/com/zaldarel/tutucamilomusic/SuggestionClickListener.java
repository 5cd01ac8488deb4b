package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Handles the image selection button click.
 * Opens the image picker only when checkStoragePermission() passes.
 */
class SuggestionClickListener implements View.OnClickListener {

    private final SuggestionActivity activity;

    SuggestionClickListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker opens only when the permission check returns true.
        if (activity.checkStoragePermission()) {
            activity.openImagePicker();
        }
    }
}
