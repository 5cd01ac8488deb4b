/*
 * Starts loading the next page of latest songs as the list nears its end.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

class LatestScrollListener extends EndlessScrollListener {

    final LatestSongsFragment fragment;

    LatestScrollListener(LatestSongsFragment songsFragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = songsFragment;
    }

    @Override
    public void onScrolled(int currentPage, int totalItemsCount) {
        // Setting loading before posting keeps repeated scroll events from starting more than one
        // request; the posted runnable runs after the current scroll callback returns.
        if (!fragment.noResults && !fragment.loading) {
            fragment.loading = true;
            new Handler().postDelayed(new LatestLoadMoreRunnable(this), 0);
        }
    }
}
