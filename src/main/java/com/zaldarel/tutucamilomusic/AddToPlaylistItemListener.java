/*
 * When a source playlist in the list is tapped, opens the song picker to take songs from it for
 * the playlist being filled; an empty list does nothing.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;

import app.callbacks.ApiProgressCallback;

class AddToPlaylistItemListener implements ApiProgressCallback {
    final Add2OfflinePlaylistActivity activity;

    AddToPlaylistItemListener(Add2OfflinePlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        intent.putExtra("type", activity.getString(R.string.playlist));
        // pos indexes activity.playlists, so "play_id" names the source playlist while "pid" stays
        // the target.
        intent.putExtra("play_id", activity.playlists.get( pos).getId());
        activity.startActivity(intent);
    }

    @Override
    public void onEmpty() {

    }
}
