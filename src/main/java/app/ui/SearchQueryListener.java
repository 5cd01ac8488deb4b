/*
 * Runs a search on submit. The encoded query goes into PlaybackState.searchQuery, old results are
 * cleared and the lists redrawn empty, and then the fragment loads new results.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchFragment fragment;

    SearchQueryListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        if (fragment.api.isNetworkAvailable()) {
            // Only spaces are encoded; for example, "love song" becomes "love%20song".
            PlaybackState.searchQuery = s.replace(" ", "%20");
            fragment.songs.clear();
            fragment.artists.clear();
            fragment.albums.clear();

            // Each loader may not exist yet, so it is null-checked before notifyDataSetChanged() is called on it.
            if (fragment.artistsAdapter != null) fragment.artistsAdapter.notifyDataSetChanged();
            if (fragment.albumAdapter != null) fragment.albumAdapter.notifyDataSetChanged();
            if (fragment.songsAdapter != null) fragment.songsAdapter.notifyDataSetChanged();

            fragment.loadResults();
        } else {
            // With no network nothing is cleared, and only a short toast is shown.
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }

        // Returning true marks the submit as handled, while onQueryTextChange returns false and
        // leaves typing to the SearchView's default handling.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
