/*
 * Turns scroll events on the categories grid into page loads. Until endReached is set, a scroll
 * posts a CategoriesLoadMoreRunnable, but only when no load is already running. After the end is
 * reached, scrolling only hides the adapter's progress row.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

class CategoriesEndlessScrollListener extends EndlessScrollListener {
    final  CategoriesFragment fragment;

    CategoriesEndlessScrollListener(CategoriesFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        if (!fragment.endReached) {
            if (!fragment.loading) {
                // The flag is set before posting, so later scroll events are skipped until
                // CategoriesLoadCallback.onEnd clears it.
                fragment.loading = true;
                Handler handler = new Handler();
                Runnable r = new CategoriesLoadMoreRunnable(this);
                handler.postDelayed(r, 0);
            }

        } else {
            fragment.adapter.hideProgress();
        }
    }
}
