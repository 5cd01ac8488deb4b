package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the device artists as the query text changes.
 */
class ArtistsSearchListener implements SearchView.OnQueryTextListener {
    final ArtistsFragment2 fragment;

    ArtistsSearchListener(ArtistsFragment2 artistsFragment2) {
        fragment = artistsFragment2;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
