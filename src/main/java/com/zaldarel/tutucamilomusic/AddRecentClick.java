/*
 * Opens the song picker for the playlist being filled and asks it to list recent songs.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

class AddRecentClick implements android.view.View.OnClickListener {
    final Add2OfflinePlaylistActivity activity;

    AddRecentClick(Add2OfflinePlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        // The type is the resolved text of R.string.recent, so it follows the app's current
        // language.
        intent.putExtra("type", activity.getString(R.string.recent));
        activity.startActivity(intent);

    }
}
