/*
 * Posted by PlaylistsEndlessScrollListener. It marks the fragment as loading, then asks
 * loadPlaylists for the next page.
 */
package app.ui;

class PlaylistsLoadMoreRunnable implements Runnable {
    final  PlaylistsEndlessScrollListener scrollListener;

    PlaylistsLoadMoreRunnable(PlaylistsEndlessScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.loading = true;
        scrollListener.fragment.loadPlaylists();
    }
}
