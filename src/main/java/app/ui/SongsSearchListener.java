package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters songs as the query text changes.
 */
class SongsSearchListener implements SearchView.OnQueryTextListener {
    final SongsFragment fragment;

    SongsSearchListener(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Skips filtering before the adapter exists or when isIconified() is true.
        if (fragment.adapter != null && !fragment.searchView.isIconified()) {
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Called when the user submits the query. This could be due to a key press on the
     * keyboard or due to pressing a submit button.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit handling to SearchView.
        return false;
    }
}
