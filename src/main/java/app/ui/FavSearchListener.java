/*
 * Filters the favorites adapter as the search text changes; a submit does nothing extra.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class FavSearchListener implements SearchView.OnQueryTextListener {
    final FavoriteSongsFragment fragment;

    FavSearchListener(FavoriteSongsFragment favoriteSongsFragment) {
        fragment = favoriteSongsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // Filtering is skipped before the adapter exists and whenever searchView.isIconified() is true.
        if (!(fragment.adapter == null || fragment.searchView.isIconified())) {
            fragment.adapter.getFilter().filter(str);
            fragment.adapter.notifyDataSetChanged();
        }
        // Returns true, which marks the change as handled even when no filtering ran.
        return true;
    }
}
