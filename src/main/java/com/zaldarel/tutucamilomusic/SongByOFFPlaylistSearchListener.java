/*
 * Filters the offline playlist's songs by the typed text while search is open.
 */
package com.zaldarel.tutucamilomusic;

import androidx.appcompat.widget.SearchView;

class SongByOFFPlaylistSearchListener implements SearchView.OnQueryTextListener {

    final SongByOFFPlaylistActivity activity;

    SongByOFFPlaylistSearchListener(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit to the SearchView's default handling; filtering already happens on
        // each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // only filter while the search view is open
        if (activity.adapter != null && !activity.searchView.isIconified()) {
            activity.adapter.getFilter().filter(newText);
            activity.adapter.notifyDataSetChanged();
        }
        // true claims every text change, whether or not it filtered.
        return true;
    }
}
