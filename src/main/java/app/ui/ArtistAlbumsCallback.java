/*
 * Handles one albums-by-artist request for AlbumsByArtistFragment and writes the outcome into its
 * fields. onStart puts up the spinner while the list is still empty. onEnd appends a page, records
 * that no more albums exist, shows an error dialog or records a server error. It then always hides
 * the spinner and clears loading so the next scroll can ask again.
 */
package app.ui;

import android.view.View;

import app.models.Album;

import com.zaldarel.tutucamilomusic.R;

import java.util.ArrayList;

class ArtistAlbumsCallback implements app.callbacks.ApiListCallback<Album> {

    final AlbumsByArtistFragment outer;

    ArtistAlbumsCallback(AlbumsByArtistFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onEnd(String isSuccess, String responseCode, String message, ArrayList<Album> urls) {
        // A response that arrives after the fragment lost its activity is dropped without touching
        // any view.
        if (outer.getActivity() != null) {
            if (isSuccess.equals("1")) {
                if (!responseCode.equals("-1")) {
                    // An empty page sets noResults to stop further paging; the adapter call is
                    // guarded because an empty first page comes before any adapter is made.
                    if (urls.size() == 0) {
                        outer.noResults = true;
                        outer.errorMessage = outer.getString(R.string.err_no_albums_found);
                        try {
                            outer.adapter.onNoMoreData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        outer.updateEmptyState();
                    } else {
                        AlbumsByArtistFragment fragment = outer;
                        // The page advances only for a non-empty result, so a failed or empty
                        // response asks for the same page next time.
                        fragment.page++;
                        outer.items.addAll(urls);
                        outer.showResults();
                    }
                } else {
                    // Response code "-1" opens the unauthorized-access dialog with the server's
                    // message instead of changing the list.
                    outer.api.showErrorDialog(outer.getString(R.string.error_unauth_access), message);
                }
            } else {
                outer.errorMessage = outer.getString(R.string.err_server);
                outer.updateEmptyState();
            }
            outer.progressBar.setVisibility(View.GONE);
            outer.loading = false;
        }
    }

    @Override
    public void onStart() {
        // Later pages keep the list on screen; only an empty list is swapped for the spinner.
        if (outer.items.size() == 0) {
            outer.items.clear();
            outer.emptyContainer.setVisibility(View.GONE);
            outer.recyclerView.setVisibility(View.GONE);
            outer.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
