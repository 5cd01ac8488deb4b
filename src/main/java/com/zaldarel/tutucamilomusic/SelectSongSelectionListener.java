package com.zaldarel.tutucamilomusic;

import app.callbacks.ApiProgressCallback;

/**
 * Updates the title to show the current selection count when items are selected/deselected.
 * Displays the count of selected items plus the "selected" label.
 */
class SelectSongSelectionListener implements ApiProgressCallback {

    private final SelectSongActivity activity;

    SelectSongSelectionListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The position is ignored; the title is rebuilt from the adapter, e.g. "3 selected".
        activity.getSupportActionBar().setTitle(activity.selectionAdapter.getSelectedCount() + " " + activity.getString(R.string.selected));
    }

    @Override
    public void onEmpty() {
    }
}
