/*
 * Applies each playlists page result to PlaylistsFragment by writing its fields directly. A
 * successful empty page sets endReached and the no-playlists message. A page with items is
 * appended and moves page forward. Code "-1" opens an unauthorized-access dialog, and any status
 * other than "1" shows the server error view. onStart shows the full-screen progress bar only
 * while no playlists are loaded.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;

import app.callbacks.ApiListCallback;
import app.models.PlaylistItem;

import java.util.ArrayList;

class PlaylistsLoadCallback implements ApiListCallback<PlaylistItem> {
    final  PlaylistsFragment fragment;

    PlaylistsLoadCallback(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd(String status, String code, String message, ArrayList<PlaylistItem> data) {
        // A detached fragment gets no updates, because getString and the view changes below need
        // an attached activity.
        if (fragment.getActivity() == null) {
            return;
        }
        if (status.equals("1")) {
            if (!code.equals("-1")) {
                if (data.size() == 0) {
                    fragment.endReached = true;
                    fragment.errorMessage = fragment.getString(R.string.err_no_playlist_found);
                    // On an empty first page the adapter has not been built yet, so hiding its
                    // progress is wrapped in a try.
                    try {
                        fragment.adapter.hideProgress();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    fragment.refreshPlaylistsEmptyView();
                } else {
                    // Example: a first page with items moves page from 1 to 2.
                    fragment.page = fragment.page + 1;
                    fragment.playlists.addAll(data);
                    fragment.updatePlaylists();
                }
            } else {
                fragment.apiClient.showErrorDialog(fragment.getString(R.string.error_unauth_access), message);
            }
        } else {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            fragment.refreshPlaylistsEmptyView();
        }
        // For an attached fragment the progress bar is hidden whatever the outcome.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        // Only a load with no playlists yet swaps the list for the progress bar; later pages leave
        // it visible.
        if (fragment.playlists.size() == 0) {
            fragment.playlists.clear();
            fragment.emptyContainer.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
