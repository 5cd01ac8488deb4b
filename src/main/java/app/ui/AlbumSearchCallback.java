/*
 * Handles the start and end of one album search request, writing results and error state straight
 * into AlbumSearchFragment's fields. onStart shows the spinner only while the list is empty. onEnd
 * does one of four things: it appends a page and advances the page counter, marks the search as
 * having no more results, shows an error dialog, or records a server error. In every case it then
 * hides the spinner and clears the loading flag.
 */
package app.ui;

import android.view.View;

import app.callbacks.ApiListCallback;
import app.models.Album;

import com.zaldarel.tutucamilomusic.R;

import java.util.ArrayList;

class AlbumSearchCallback implements ApiListCallback<Album> {

    final AlbumSearchFragment outer;

    AlbumSearchCallback(AlbumSearchFragment albumSearchFragment) {
        this.outer = albumSearchFragment;
    }

    @Override
    public void onEnd(String isSuccess, String responseCode, String message, ArrayList<Album> urls) {
        // The whole response is ignored once the fragment has no activity, so no views are touched
        // after it is detached.
        if (outer.getActivity() != null) {
            if (isSuccess.equals("1")) {
                if (!responseCode.equals("-1")) {
                    // An empty page sets noResults, which stops the scroll listener asking for
                    // more; the adapter call sits in a try block because an empty first page
                    // arrives before any adapter exists.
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
                        AlbumSearchFragment fragment = outer;
                        // The counter moves only after a non-empty page: after page 1 arrives with
                        // albums, the next loadAlbums asks for page 2.
                        fragment.page++;
                        outer.items.addAll(urls);
                        outer.showResults();
                    }
                } else {
                    // A success flag of "1" with response code "-1" shows the unauthorized-access
                    // dialog with the server's message, and the list is left unchanged.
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
        // Only the first page hides the list and the empty view behind the spinner; later pages
        // load while the list stays visible.
        if (outer.items.size() == 0) {
            outer.items.clear();
            outer.emptyContainer.setVisibility(View.GONE);
            outer.recyclerView.setVisibility(View.GONE);
            outer.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
