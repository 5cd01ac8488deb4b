/*
 * Carries out the song popup menu's choices for the row at the position captured when the menu
 * opened: queueing, adding to or removing from a playlist, downloading, sharing and searching
 * YouTube. Each branch reads adapter.songs at that position, so it works on the displayed list,
 * which may be filtered.
 */
package app.adapters;

import android.app.SearchManager;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.PlaybackState;

import app.models.PlaybackEvent;

class SongPopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SongAdapter adapter;
    final int position;

    SongPopupMenuListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.popup_add_queue:
                // Appends the song to the shared play queue, then posts a PlaybackEvent built from
                // two empty strings and null on the EventBus.
                PlaybackState.playQueue.add(adapter.songs.get(position));
                EventBus.getInstance().post(new PlaybackEvent("", "", null));
                Toast.makeText(
                        adapter.context,
                        adapter.context.getString(R.string.add_to_queue),
                        Toast.LENGTH_SHORT
                ).show();
                break;

            case R.id.popup_add_song:
                // The same menu item means removal for the "playlist" source and adding to a
                // playlist for any other source.
                switch (adapter.source) {
                    case "playlist":
                        // Removes the song from this playlist before it is removed from the list,
                        // because songs.get(position) is no longer valid afterwards.
                        adapter.playlistManager.removeFromPlaylist(
                                adapter.songs.get(position).getId(),
                                adapter.playlistId,
                                true
                        );
                        adapter.songs.remove(position);
                        // Calling notifyItemRemoved after the removal lets the list animate out
                        // just that row and shift the later positions.
                        adapter.notifyItemRemoved(position);
                        Toast.makeText(
                                adapter.context,
                                adapter.context.getString(R.string.remove_from_playlist),
                                Toast.LENGTH_SHORT
                        ).show();
                        // After each removal the callback lets the screen refresh its count, and
                        // show its empty state once the last song goes.
                        adapter.callback.onEmpty();
                        break;

                    default:
                        adapter.musicUtils.addToPlaylist(adapter.songs.get(position), true);
                        break;
                }
                break;

            case R.id.popup_download:
                adapter.musicUtils.download(adapter.songs.get(position));
                break;

            case R.id.popup_share:
                adapter.musicUtils.shareSong(adapter.songs.get(position), true);
                break;

            case R.id.popup_youtube:
                // Builds a search intent limited to the YouTube app package, with the song title
                // as the query. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's
                // context is not an Activity.
                Intent intent = new Intent(Intent.ACTION_SEARCH);
                intent.setPackage("com.google.android.youtube");
                intent.putExtra(SearchManager.QUERY, adapter.songs.get(position).getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
                break;
        }
        // Every click counts as handled, including item ids that have no case here.
        return true;
    }
}
