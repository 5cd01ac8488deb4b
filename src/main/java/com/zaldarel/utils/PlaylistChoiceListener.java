/*
 * Handles a pick in the add-to-playlist list. A row matching a playlist adds the song to that
 * playlist in the local database and shows a toast, while any later row hands the song to
 * ApiClient's new-playlist dialog.
 */
package com.zaldarel.utils;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zaldarel.tutucamilomusic.R;

import java.util.ArrayList;

import app.models.PlaylistItem;
import app.models.Song;

/**
 * A choice in the add-to-playlist dialog: a playlist takes the song; the last row makes a new one.
 */
class PlaylistChoiceListener implements DialogInterface.OnClickListener {
    final ApiClient apiClient;
    final Song song;
    final ArrayList<PlaylistItem> playlists;
    final boolean online;

    PlaylistChoiceListener(ApiClient apiClient, Song song, ArrayList<PlaylistItem> playlists, boolean online) {
        this.apiClient = apiClient;
        this.song = song;
        this.playlists = playlists;
        this.online = online;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows 0 to size-1 match the playlists by index, so with two playlists, row 2 opens the
        // new-playlist dialog instead.
        if (which < playlists.size()) {
            new FavoritesStore(apiClient.context).addToPlaylist(song, playlists.get(which).getId(), online);
            Toast.makeText(apiClient.context, R.string.added_to_playlist, Toast.LENGTH_SHORT).show();
        } else {
            apiClient.showNewPlaylistDialog(song, online);
        }
    }
}
