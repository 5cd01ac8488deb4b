/*
 * Filters the offline song list as the search text changes.
 */
package com.zaldarel.tutucamilomusic;

import androidx.appcompat.widget.SearchView;

class OfflineSearchListener implements SearchView.OnQueryTextListener {
    final SongByOfflineActivity activity;

    OfflineSearchListener(SongByOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // only filter while the search view is open
        if (activity.adapter != null && !activity.searchView.isIconified()) {
            activity.adapter.getFilter().filter(newText);
            activity.adapter.notifyDataSetChanged();
        }
        // true marks every text change as handled, filtered or not.
        return true;
    }
}
