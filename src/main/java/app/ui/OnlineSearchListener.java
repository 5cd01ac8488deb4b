package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the loaded online songs as the search text changes.
 */
class OnlineSearchListener implements SearchView.OnQueryTextListener {
    final OnlineSongsFragment fragment;

    OnlineSearchListener(OnlineSongsFragment onlineSongsFragment) {
        fragment = onlineSongsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // False lets the SearchView run its default submit action; the list is already filtered on
        // every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // No adapter exists before the first page arrives.
        if (fragment.adapter != null) {
            fragment.adapter.getFilter().filter(newText);
        }
        // True marks the change as handled here.
        return true;
    }
}
