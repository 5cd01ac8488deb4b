/*
 * Starts loading the next page of an artist's albums as the list nears its end.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

class AlbumsByArtistScrollListener extends EndlessScrollListener {

    final AlbumsByArtistFragment fragment;

    AlbumsByArtistScrollListener(AlbumsByArtistFragment albumsFragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = albumsFragment;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        // The loading flag is set before the post, so later scroll events are ignored until the
        // callback clears it; the base class page count goes unused because the fragment keeps its
        // own.
        if (!fragment.noResults && !fragment.loading) {
            fragment.loading = true;
            // A zero delay still posts the runnable to run after the current scroll callback
            // returns.
            new Handler().postDelayed(new AlbumsByArtistLoadMoreRunnable(this), 0);
        }
    }
}
