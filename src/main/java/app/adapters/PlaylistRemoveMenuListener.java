/*
 * Handles the playlist row's popup menu. The remove item asks the store to remove the playlist,
 * then drops it from the adapter's list, and tells the callback when no playlists remain.
 */
package app.adapters;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.zaldarel.tutucamilomusic.R;

class PlaylistRemoveMenuListener implements PopupMenu.OnMenuItemClickListener {

    final PlaylistAdapter outer;
    final int position;

    PlaylistRemoveMenuListener(PlaylistAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_option_playlist:
                // The id is read before the list removal below, because afterwards position points
                // at a different playlist or past the end.
                outer.playlistStore.removePlaylist(
                        outer.playlists.get(position).getId(),
                        outer.online
                );
                outer.playlists.remove(position);
                outer.notifyItemRemoved(position);
                Toast.makeText(
                        outer.context,
                        outer.context.getString(R.string.remove_playlist),
                        Toast.LENGTH_SHORT
                ).show();
                if (outer.playlists.size() == 0) {
                    outer.callback.onEmpty();
                }
                break;
        }
        // Every click counts as handled, including items that have no case here.
        return true;
    }
}
