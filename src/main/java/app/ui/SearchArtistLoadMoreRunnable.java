/*
 * Marks the scroll listener's fragment as having reached its end and then has that fragment load
 * artists, in that order on each run.
 */
package app.ui;

class SearchArtistLoadMoreRunnable implements Runnable {

    final SearchArtistScrollListener scrollListener;

    SearchArtistLoadMoreRunnable(SearchArtistScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void run() {
        scrollListener.fragment.endReached = true;
        scrollListener.fragment.loadArtists();
    }
}
