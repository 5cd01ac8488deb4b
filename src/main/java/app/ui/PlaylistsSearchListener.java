package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Filters playlists as the query text changes.
 */
class PlaylistsSearchListener implements SearchView.OnQueryTextListener {
    final  PlaylistsFragment fragment;

    PlaylistsSearchListener(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter stays null until the first page loads, so typing before then is ignored.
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
        // false leaves submit to SearchView's default.
        return false;
    }
}
