package app.ui;

class LoadMoreRunnable4 implements Runnable {

    final SongScrollListener outer;

    LoadMoreRunnable4(SongScrollListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        // Marks that a page has already been shown so the next result appends to the adapter.
        outer.fragment.endReached = true;
        outer.fragment.loadAlbums();
    }
}
