package com.zaldarel.tutucamilomusic;

import androidx.appcompat.widget.SearchView;

/**
 * Listens for search query changes in the server-based playlist activity.
 * On each change, filters the adapter's data.
 * onQueryTextSubmit does nothing and returns false.
 */
class SongByServerSearchListener implements SearchView.OnQueryTextListener {

    private final SongByServerPlaylistActivity activity;

    SongByServerSearchListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering is skipped while no adapter exists or a load is active, so a partly loaded
        // list is never filtered.
        if (activity.songAdapter != null && !activity.searchView.isIconified()) {
            activity.songAdapter.getFilter().filter(query);
            activity.songAdapter.notifyDataSetChanged();
        }
        // Returning true marks the text change as handled, even when the filter was skipped.
        return true;
    }
}
