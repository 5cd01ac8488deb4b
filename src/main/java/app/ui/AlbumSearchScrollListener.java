package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

/**
 * Asks for the next page of found albums until an empty page arrives.
 */
class AlbumSearchScrollListener extends EndlessScrollListener {
    final AlbumSearchFragment fragment;

    AlbumSearchScrollListener(AlbumSearchFragment albumSearchFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        fragment = albumSearchFragment;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        if (!fragment.noResults && !fragment.loading) {
            // Set before the request so that further scroll events ask for nothing until loading
            // is cleared.
            fragment.loading = true;
            // Later pages are appended, so showResults notifies the adapter instead of replacing it.
            fragment.endReached = true;
            fragment.loadAlbums();
        }
    }
}
