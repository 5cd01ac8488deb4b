package com.zaldarel.tutucamilomusic;

import android.view.View;

import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.PlaybackState;

import java.util.ArrayList;

import app.callbacks.ApiListCallback;
import app.models.PlaybackEvent;
import app.models.Song;

/**
 * Handles song list responses for paginated server-loaded playlists.
 * <p>
 * On success ("1"):
 * - An empty result sets noMoreSongs and shows the no-songs message.
 * - Otherwise: appends the songs to the existing list, increments the page, refreshes the list.
 * On failure: shows the server error state.
 * Always hides the loading view on completion.
 * The onStart phase removes the last list item while loading more, and shows the
 * loading view when the list is empty.
 */
class SongListLoadListener implements ApiListCallback<Song> {

    private final SongByServerPlaylistActivity activity;

    SongListLoadListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // While loading more, the last entry is removed first. After removal the size equals the
        // old last index, e.g. 21 items: index 20 is removed and the size becomes 20.
        if (activity.isLoadingMore) {
            activity.songList.remove(activity.songList.size() - 1);
            activity.songAdapter.notifyItemRemoved(activity.songList.size());
        }
        // An empty list means a first load, so the loading view replaces the list and header.
        if (activity.songList.size() == 0) {
            activity.songList.clear();
            activity.recyclerView.setVisibility(View.GONE);
            activity.headerView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(String status, String code, String message, ArrayList<Song> result) {
        if (status.equals("1")) {
            // Code "-1" shows the session error and leaves pageIndex unchanged.
            if (code.equals("-1")) {
                activity.apiClient.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            } else {
                // An empty page stops further paging through noMoreSongs.
                if (result.size() == 0) {
                    activity.noMoreSongs = true;
                    activity.errorMessage = activity.getString(R.string.err_no_songs_found);
                    activity.showErrorState();
                } else {
                    activity.songList.addAll(result);
                    // When this list is the playing source, the queue is replaced by the whole
                    // list so playback sees the appended songs. Exceptions from posting the event
                    // are printed and ignored.
                    if (activity.isLoadingMore && PlaybackState.queueSource.equals(activity.playlistId)) {
                        PlaybackState.playQueue.clear();
                        PlaybackState.playQueue.addAll(activity.songList);
                        try {
                            EventBus.getInstance().post(new PlaybackEvent("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The page advances only after a non-empty page has been appended.
                    activity.pageIndex += 1;
                    activity.updateSongList();
                }
            }
        } else {
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.showErrorState();
        }
        // Runs on every outcome, so the loading view hides and isLoading resets.
        activity.loadingView.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
