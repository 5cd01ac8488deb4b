/*
 * Handles the create button of the new-playlist dialog. The trimmed input is stored through the
 * fragment's playlist store, and the list it returns replaces the fragment's list. The adapter and
 * empty view are then refreshed, and a toast confirms the new playlist.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldarel.tutucamilomusic.R;

/**
 * Creates a user playlist named by the dialog's input; a blank name creates nothing.
 */
class MyPlaylistsCreateListener implements DialogInterface.OnClickListener {
    final MyPlaylistsFragment fragment;
    final EditText input;

    MyPlaylistsCreateListener(MyPlaylistsFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = input.getText().toString().trim();
        // Trimming first means a name made only of spaces counts as blank, so the dialog just
        // closes with nothing stored.
        if (!name.isEmpty()) {
            fragment.playlists.clear();
            fragment.playlists.addAll(fragment.playlistStore.addPlaylist(name, true));
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyView();
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
        }
    }
}
