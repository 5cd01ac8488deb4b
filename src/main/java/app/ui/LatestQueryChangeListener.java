/*
 * Filters the latest songs list as the user types in the search view; submitting a query does
 * nothing more.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

class LatestQueryChangeListener implements SearchView.OnQueryTextListener {

    final LatestSongsFragment outer;

    LatestQueryChangeListener(LatestSongsFragment latestSongsFragment) {
        this.outer = latestSongsFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs only once an adapter exists and the search view is expanded, so a
        // collapsed view or an early keystroke leaves the list unchanged.
        if (outer.adapter != null && !outer.searchView.isIconified()) {
            outer.adapter.getFilter().filter(newText);
            outer.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
