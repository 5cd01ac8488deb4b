package app.ui;

class LoadMoreRunnable3 implements Runnable {

    final LatestScrollListener outer;

    LoadMoreRunnable3(LatestScrollListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        // Setting endReached before loading makes showResults notify the existing adapter instead
        // of replacing it.
        outer.fragment.endReached = true;
        outer.fragment.loadLatest();
    }
}
