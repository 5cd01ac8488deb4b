/*
 * Confirms the create-playlist dialog for SongsFragment. A name that is blank after trimming is
 * ignored, and the dialog stays open.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldarel.tutucamilomusic.R;

class CreatePlaylistClickListener implements View.OnClickListener {
    final SongsFragment fragment;
    final EditText input;
    final Dialog dialog;

    CreatePlaylistClickListener(SongsFragment fragment, EditText input, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!input.getText().toString().trim().isEmpty()) {
            fragment.playlists.clear();
            // The list is refilled in place from what addPlaylist returns rather than reassigned.
            // The name is passed untrimmed.
            fragment.playlists.addAll(fragment.apiClient.addPlaylist(input.getText().toString(), false));
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
            fragment.adapter.notifyDataSetChanged();
            fragment.updateSongs();
            // Dismissed last, so the dialog closes only after the lists and adapter are updated.
            dialog.dismiss();
        }
    }
}
