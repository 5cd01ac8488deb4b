/*
 * Runnable that sets the latest-songs fragment's endReached flag and then asks it for more songs
 * through loadLatest.
 */
package app.ui;

class LatestLoadMoreRunnable implements Runnable {

    final LatestScrollListener scrollListener;

    LatestLoadMoreRunnable(LatestScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        scrollListener.fragment.endReached = true;
        scrollListener.fragment.loadLatest();
    }
}
