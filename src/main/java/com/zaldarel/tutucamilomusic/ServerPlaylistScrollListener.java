/*
 * Pages the server playlist screen: when the endless scroll listener fires, it adds a loading row
 * and queues the next fetch.
 */
package com.zaldarel.tutucamilomusic;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaldarel.utils.EndlessScrollListener;

class ServerPlaylistScrollListener extends EndlessScrollListener {
    final SongByServerPlaylistActivity activity;

    ServerPlaylistScrollListener(SongByServerPlaylistActivity activity,
                                 LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onScrolled(int page, int totalItemsCount) {
        // A finished list or a running load skips the call; isLoading stays true until something
        // resets it, so no second page is requested meanwhile.
        if (!activity.noMoreSongs && !activity.isLoading) {
            activity.isLoading = true;
            // a null entry serves as the loading row
            activity.songList.add(null);
            // The null row's index, the last one.
            activity.songAdapter.notifyItemInserted(activity.songList.size() - 1);
            // Posting with no delay runs the fetch after this scroll callback returns, on the
            // looper of the thread that created the Handler.
            new Handler().postDelayed(new ServerPlaylistLoadMoreRunnable(this), 0);
        }
    }
}
