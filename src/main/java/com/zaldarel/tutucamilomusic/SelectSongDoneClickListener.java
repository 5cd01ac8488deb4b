package com.zaldarel.tutucamilomusic;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.models.Song;

/**
 * Handles the "Done" button click in the select song screen.
 * If songs are selected, adds or removes each selected song from the target playlist,
 * depending on whether the activity is in "Edit" mode or not.
 * Then it closes the activity.
 */
class SelectSongDoneClickListener implements View.OnClickListener {

    private final SelectSongActivity activity;

    SelectSongDoneClickListener(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Song> selectedList = activity.selectionAdapter.getSelectedSongs();
        if (selectedList.size() > 0) {
            for (int i = 0; i < selectedList.size(); i++) {
                // Mode is compared with a localized resource string. False (offline) is passed to
                // both helpers for every song; an edit removes the song from the target playlist only.
                if (!activity.mode.equals(activity.getString(R.string.edit))) {
                    activity.favoritesStore.addToPlaylist(selectedList.get(i), activity.targetPlaylistId, false);
                } else {
                    activity.favoritesStore.removeFromPlaylist(selectedList.get(i).getId(), activity.targetPlaylistId, false);
                }
            }
            // Finishes only after at least one song was handled; with none selected, the screen
            // stays open.
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.select_song), Toast.LENGTH_SHORT).show();
        }
    }
}
