package app.ui;

/**
 * Requests the next categories page; the scroll listener has already set loading.
 */
class CategoriesLoadMoreRunnable implements Runnable {
    final CategoriesEndlessScrollListener scrollListener;

    /**
     * Holds the scroll listener, not the fragment; the fragment is read through it at run time.
     */
    CategoriesLoadMoreRunnable(CategoriesEndlessScrollListener categoriesEndlessScrollListener) {
        scrollListener = categoriesEndlessScrollListener;
    }

    @Override
    public void run() {
        scrollListener.fragment.loadCategories();
    }
}
