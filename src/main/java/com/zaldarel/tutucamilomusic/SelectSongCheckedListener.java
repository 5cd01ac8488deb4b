package com.zaldarel.tutucamilomusic;

import android.widget.CompoundButton;

/**
 * Handles the "Select All" checkbox toggle in the Select Song screen.
 * When checked/unchecked:
 * - Updates the adapter to select or deselect all items.
 * - Updates the title to show how many items are selected.
 */
class SelectSongCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final SelectSongActivity activity;

    SelectSongCheckedListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.selectionAdapter.selectAll(isChecked);
        // The count is read after selectAll, so the title reflects the new state.
        activity.getSupportActionBar().setTitle(activity.selectionAdapter.getSelectedCount() + " " + activity.getString(R.string.selected));
    }
}
