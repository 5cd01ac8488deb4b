/*
 * Handles the confirm button of the new-playlist dialog. A non-blank, trimmed name creates an
 * online or offline playlist in the local database, the song is added to it, and a confirmation
 * toast is shown.
 */
package com.zaldarel.utils;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldarel.tutucamilomusic.R;

import java.util.ArrayList;

import app.models.PlaylistItem;
import app.models.Song;

/**
 * OK in the new-playlist dialog: makes the playlist and puts the song in it.
 */
class NewPlaylistListener implements DialogInterface.OnClickListener {
    final ApiClient apiClient;
    final Song song;
    final EditText input;
    final boolean online;

    NewPlaylistListener(ApiClient apiClient, Song song, EditText input, boolean online) {
        this.apiClient = apiClient;
        this.song = song;
        this.input = input;
        this.online = online;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        // A name that is empty after trimming creates nothing and shows no toast.
        if (!name.isEmpty()) {
            FavoritesStore store = new FavoritesStore(apiClient.context);
            ArrayList<PlaylistItem> playlists = store.addPlaylist(name, online);
            // getPlaylists orders by id, so the playlist just inserted is the last item of the
            // returned list.
            store.addToPlaylist(song, playlists.get(playlists.size() - 1).getId(), online);
            Toast.makeText(apiClient.context, R.string.added_to_playlist, Toast.LENGTH_SHORT).show();
        }
    }
}
