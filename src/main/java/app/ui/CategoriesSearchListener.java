package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the category grid as the user types.
 */
class CategoriesSearchListener implements SearchView.OnQueryTextListener {
    final  CategoriesFragment fragment;

    CategoriesSearchListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is null until the first page arrives. isIconified() on the search view gates
        // filtering.
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        // Returns true to mark the change as handled.
        return true;
    }

    /**
     * Called when the user submits the query. This could be due to a key press on the
     * keyboard or due to pressing a submit button.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView handle submit itself.
        return false;
    }
}
