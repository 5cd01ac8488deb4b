/*
 * Starts loading the next page of artist search results as the list nears its end.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

class SearchArtistScrollListener extends EndlessScrollListener {

    final SearchArtistFragment fragment;

    SearchArtistScrollListener(SearchArtistFragment artistFragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = artistFragment;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        // Setting loading before posting means repeated scroll events start only one request; the
        // base class page count is ignored and the zero-delay post runs after the current scroll
        // callback.
        if (!fragment.noResults && !fragment.loading) {
            fragment.loading = true;
            new Handler().postDelayed(new SearchArtistLoadMoreRunnable(this), 0);
        }
    }
}
