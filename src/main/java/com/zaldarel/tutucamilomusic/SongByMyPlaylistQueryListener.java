/*
 * Live search for the playlist screen: each text change filters the adapter. Submit returns false,
 * so the SearchView's default submit handling still runs.
 */
package com.zaldarel.tutucamilomusic;

import androidx.appcompat.widget.SearchView;

class SongByMyPlaylistQueryListener implements SearchView.OnQueryTextListener {
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistQueryListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        // Filtering is skipped until the adapter exists, and also while the search view is
        // collapsed (iconified).
        if (this.activity.adapter != null && !this.activity.searchView.isIconified()) {
            this.activity.adapter.getFilter().filter(newText);
            this.activity.adapter.notifyDataSetChanged();
        }

        return true;
    }
}
