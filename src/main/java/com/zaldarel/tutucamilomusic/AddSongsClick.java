/*
 * Opens the song picker for the playlist being filled and asks it to list all songs.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

class AddSongsClick implements android.view.View.OnClickListener {
    final Add2OfflinePlaylistActivity activity;

    AddSongsClick(Add2OfflinePlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        // The type is the resolved text of R.string.songs, so it changes with the app's language.
        intent.putExtra("type", activity.getString(R.string.songs));
        activity.startActivity(intent);

    }
}
