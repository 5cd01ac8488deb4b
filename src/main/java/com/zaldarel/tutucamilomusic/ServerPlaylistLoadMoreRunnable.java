/*
 * Fetches the next page of server playlist songs; isLoadingMore is set before loadSongs runs, so
 * the flag is already true during the request.
 */
package com.zaldarel.tutucamilomusic;

class ServerPlaylistLoadMoreRunnable implements Runnable {
    final ServerPlaylistScrollListener scrollListener;

    ServerPlaylistLoadMoreRunnable(ServerPlaylistScrollListener serverPlaylistScrollListener) {
        scrollListener = serverPlaylistScrollListener;
    }

    @Override
    public void run() {
        scrollListener.activity.isLoadingMore = true;
        scrollListener.activity.loadSongs();
    }
}
