package app.ui;

/**
 * Starts the next album page load on the handler's thread.
 */
class LoadMoreRunnable2 implements Runnable {
    final PagedScrollListener scroller;

    LoadMoreRunnable2(PagedScrollListener pagedScrollListener) {
        scroller = pagedScrollListener;
    }

    @Override
    public void run() {
        // loadRequested is set before the request so the screen knows a page is being fetched.
        scroller.fragment.loadRequested = true;
        scroller.fragment.loadAlbums();
    }
}
