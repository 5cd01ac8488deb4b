package app.ui;

class LoadMoreRunnable5 implements Runnable {

    final AlbumScrollListener outer;

    LoadMoreRunnable5(AlbumScrollListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        // Later results append; this loads artists, not albums.
        outer.fragment.endReached = true;
        outer.fragment.loadArtists();
    }
}
