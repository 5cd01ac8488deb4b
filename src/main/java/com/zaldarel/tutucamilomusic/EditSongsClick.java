/*
 * Opens the song picker in edit mode for the shown offline playlist and hands it the playlist id
 * plus the activity's current song list as "array".
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

class EditSongsClick implements android.view.View.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    EditSongsClick(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("type", activity.getString(R.string.edit));
        intent.putExtra("pid", activity.playlist.getId());
        intent.putExtra("array", activity.songList);
        activity.startActivity(intent);

    }
}
