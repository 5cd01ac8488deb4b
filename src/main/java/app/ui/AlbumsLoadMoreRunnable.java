package app.ui;

/**
 * Starts the next album page load on the handler's thread.
 */
class AlbumsLoadMoreRunnable implements Runnable {
    final AlbumsScrollListener scrollListener;

    AlbumsLoadMoreRunnable(AlbumsScrollListener albumsScrollListener) {
        scrollListener = albumsScrollListener;
    }

    @Override
    public void run() {
        // loadRequested is set before the request so the screen knows a page is being fetched.
        scrollListener.fragment.loadRequested = true;
        // loadAlbums clears loadRequested itself only when there is no network.
        scrollListener.fragment.loadAlbums();
    }
}
