/*
 * Marks the first page as already shown, then has the fragment request its current page.
 */
package app.ui;

class AlbumsByArtistLoadMoreRunnable implements Runnable {

    final AlbumsByArtistScrollListener scrollListener;

    AlbumsByArtistLoadMoreRunnable(AlbumsByArtistScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        scrollListener.fragment.endReached = true;
        scrollListener.fragment.loadAlbums();
    }
}
