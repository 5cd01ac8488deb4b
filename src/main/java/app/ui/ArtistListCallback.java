/*
 * Handles each artist page for SearchArtistFragment: server failures, unauthorized replies, empty
 * pages and new artists each take their own branch, and every branch past the detached check ends
 * by hiding the spinner and clearing loading.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;

import app.callbacks.ApiListCallback;
import app.models.Artist;

import java.util.ArrayList;

/**
 * Appends a page of artists to the artist grid, or shows why there is none.
 */
class ArtistListCallback implements ApiListCallback<Artist> {
    final SearchArtistFragment fragment;

    ArtistListCallback(SearchArtistFragment artistFragment) {
        fragment = artistFragment;
    }

    @Override
    public void onStart() {
        // The spinner replaces the grid only for the first page.
        if (fragment.items.size() == 0) {
            fragment.emptyContainer.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(String status, String code, String message, ArrayList<Artist> list) {
        // A detached fragment returns at once, before any view or field is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        if (!status.equals("1")) {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            fragment.updateEmptyState();
        } else if (code.equals("-1")) {
            fragment.api.showErrorDialog(fragment.getString(R.string.error_unauth_access), message);
        } else if (list.size() == 0) {
            fragment.noResults = true;
            fragment.errorMessage = fragment.getString(R.string.err_no_artist_found);
            fragment.updateEmptyState();
        } else {
            // The page advances only on a non-empty page, e.g. page 1 with artists makes the next
            // request ask for page 2.
            fragment.page++;
            fragment.items.addAll(list);
            fragment.showResults();
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loading = false;
    }
}
