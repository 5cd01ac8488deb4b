package com.zaldarel.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end. After a request it waits until the
 * list grows; a page that adds nothing (the last one) therefore ends the paging.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /** Rows left below the last visible one when the next page is asked for. */
    static final int VISIBLE_THRESHOLD = 5;

    final LinearLayoutManager layoutManager;
    int currentPage = 1;
    int previousTotal = 0;
    /**
     * Starting true means no page is asked for until the list first grows; the caller loads page 1
     * itself.
     */
    boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A shorter list was reloaded from its start.
        if (totalItemCount < previousTotal) {
            currentPage = 1;
            previousTotal = totalItemCount;
            // An empty reloaded list waits for its first page. A shorter non-empty one may ask
            // again at once.
            loading = totalItemCount == 0;
        }
        // Growth of the list means the last request was answered.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: with 20 rows and row 15 last visible, 15 + 5 >= 20 asks for the next page.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            // Incremented before the call, so the first request made here is for page 2.
            currentPage++;
            loading = true;
            onScrolled(currentPage, totalItemCount);
        }
    }

    /**
     * Load the given page.
     */
    public abstract void onScrolled(int page, int totalItemsCount);
}
