package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

/**
 * Near the end of the online songs, adds the loading row and asks for the next page; the fetch
 * callback takes the row away again.
 */
class PagingScrollListener extends EndlessScrollListener implements Runnable {
    final OnlineSongsFragment fragment;

    PagingScrollListener(OnlineSongsFragment onlineSongsFragment, LinearLayoutManager manager) {
        super(manager);
        fragment = onlineSongsFragment;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        // One request at a time, and none after an empty page.
        if (!fragment.noSongs && !fragment.loading) {
            fragment.loading = true;
            // Posted, since the list may not change inside a scroll callback.
            new Handler().post(this);
        }
    }

    @Override
    public void run() {
        fragment.paging = true;
        // The null entry stands for the loading row at the end of the list.
        fragment.songs.add(null);
        // Only the new last position is announced, so rows already shown are not rebound.
        fragment.adapter.notifyItemInserted(fragment.songs.size() - 1);
        fragment.loadSongs();
    }
}
