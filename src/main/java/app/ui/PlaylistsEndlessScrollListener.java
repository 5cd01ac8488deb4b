package app.ui;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

/**
 * Posts a load of the next playlist page for each scroll event until the end is reached.
 */
class PlaylistsEndlessScrollListener extends EndlessScrollListener {
    final  PlaylistsFragment fragment;

    PlaylistsEndlessScrollListener(PlaylistsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        if (!fragment.endReached) {
            // No loading check is made here. Every scroll event posts a load, and
            // PlaylistsLoadMoreRunnable sets the flag itself.
            Handler handler = new Handler();
            Runnable r = new PlaylistsLoadMoreRunnable(this);

            handler.postDelayed(r, 0);
        } else {
             fragment.adapter.hideProgress();
        }
    }
}
