/*
 * Opens the add-songs screen for the offline playlist now shown, passing that playlist's id as
 * "pid" so the additions go to it.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

class AddToOfflinePlaylistClick implements android.view.View.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    AddToOfflinePlaylistClick(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, Add2OfflinePlaylistActivity.class);
        intent.putExtra("pid", activity.playlist.getId());
        activity.startActivity(intent);
    }
}
