/*
 * Runs each typed query through the adapter's filter; submitting gets no handling of its own.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the device artists as the query text changes.
 */
class ArtistsSearchListener implements SearchView.OnQueryTextListener {
    final OfflineArtistsFragment fragment;

    ArtistsSearchListener(OfflineArtistsFragment artistsFragment) {
        fragment = artistsFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters only when the adapter exists and the search view is expanded; otherwise the
        // change is still reported as handled.
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView perform its default submit action.
        return false;
    }
}
