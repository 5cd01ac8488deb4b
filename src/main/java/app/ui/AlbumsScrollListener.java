/*
 * Requests the next page of albums when EndlessScrollListener reports a scroll toward the end of
 * the list.
 */
package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

class AlbumsScrollListener extends EndlessScrollListener {
    final AlbumsFragment fragment;

    AlbumsScrollListener(AlbumsFragment albumsFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        fragment = albumsFragment;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        // loadRequested blocks overlapping requests until AlbumsLoadCallback.onEnd clears it, and
        // endReached stops them after an empty page.
        if (!fragment.endReached && !fragment.loadRequested) {
            fragment.loadRequested = true;
            new Handler().postDelayed(new AlbumsLoadMoreRunnable(this), 0);
        }
    }
}
