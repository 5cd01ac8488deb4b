/*
 * Drives the song list's views around one SongsTask. onStart hides the list and empty views and
 * shows the spinner; onEnd records the outcome in the activity and redraws.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

import app.callbacks.ApiListCallback;
import app.models.Song;

import java.util.ArrayList;

/**
 * Shows the spinner while the list's songs load, then the songs or the matching error view.
 */
class SongByCatLoadListener implements ApiListCallback<Song> {
    final SongByCatActivity activity;

    SongByCatLoadListener(SongByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.emptyContainer.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnd(String status, String code, String message, ArrayList<Song> list) {
        // A result that arrives after the screen has begun finishing is ignored.
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        // Any status other than "1" counts as a server error, and the songs already held are kept.
        if (!status.equals("1")) {
            activity.errorMessage = activity.getString(R.string.err_server);
        } else if (code.equals("-1")) {
            activity.apiClient.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            return;
        } else {
            // On success the list is replaced in place; an empty result then shows the no-songs
            // view.
            activity.errorMessage = activity.getString(R.string.err_no_songs_found);
            activity.songs.clear();
            activity.songs.addAll(list);
        }
        activity.showSongs();
    }
}
