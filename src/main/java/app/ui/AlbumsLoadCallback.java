/*
 * Drives the paging display of the albums list around one API request. onStart shows the spinner
 * for the first page only, and onEnd appends a page, marks the end of the list, or shows an error.
 * Its state (page, endReached, loadRequested, errorMessage) is shared with AlbumsFragment and
 * AlbumsScrollListener, which sets loadRequested before a request and relies on onEnd to clear it.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;

import app.callbacks.ApiListCallback;
import app.models.Album;

import java.util.ArrayList;

class AlbumsLoadCallback implements ApiListCallback<Album> {
    final AlbumsFragment fragment;

    AlbumsLoadCallback(AlbumsFragment albumsFragment) {
        fragment = albumsFragment;
    }

    @Override
    public void onStart() {
        // Only an empty list is swapped for the progress bar; later pages load while the albums
        // already shown stay visible.
        if (fragment.albums.size() == 0) {
            fragment.albums.clear();
            fragment.emptyContainer.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(String success, String result, String message, ArrayList<Album> albums) {

        // With no host activity the views and getString are not touched, so loadRequested also
        // stays set.
        if (fragment.getActivity() != null) {
            if (success.equals("1")) {
                if (!result.equals("-1")) {
                    // An empty page means there are no more albums, and endReached stops further
                    // scroll loads.
                    if (albums.size() == 0) {
                        fragment.endReached = true;
                        fragment.errorMessage = fragment.getString(R.string.err_no_albums_found);

                        try {
                            fragment.adapter.hideHeader();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.updateEmptyState();
                    } else {
                        // page moves on only after a non-empty page, so the next request asks for
                        // the following one.
                        fragment.page++;
                        fragment.albums.addAll(albums);
                        fragment.refreshAdapter();
                    }
                } else {
                    // A result of -1 is shown as an unauthorized-access dialog carrying the
                    // server's message.
                    fragment.api.showErrorDialog(fragment.getString(R.string.error_unauth_access), message);
                }
            } else {
                fragment.errorMessage = fragment.getString(R.string.err_server);
                fragment.updateEmptyState();
            }

            fragment.progressBar.setVisibility(View.GONE);
            // Clearing the flag lets AlbumsScrollListener start the next request.
            fragment.loadRequested = false;
        }
    }
}
