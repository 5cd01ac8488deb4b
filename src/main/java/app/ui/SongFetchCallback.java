/*
 * Applies the result of one SongsTask fetch to OnlineSongsFragment. onStart runs before the
 * request: while paging it drops the last row, and with an empty list it shows only the progress
 * bar. onEnd appends a non-empty page, advances the page and refreshes the adapter. An empty page
 * or a status other than "1" sets errorMessage and shows the empty panel, while code "-1" shows an
 * error dialog.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.PlaybackState;

import app.callbacks.ApiListCallback;
import app.models.PlaybackEvent;
import app.models.Song;

import java.util.ArrayList;

class SongFetchCallback implements ApiListCallback<Song> {

    final OnlineSongsFragment fragment;

    SongFetchCallback(OnlineSongsFragment onlineSongsFragment) {
        fragment = onlineSongsFragment;
    }

    @Override
    public void onEnd(String status, String code, String message, ArrayList<Song> list) {
        // Nothing is updated once the fragment is detached, including loading and the progress
        // bar.
        if (fragment.getActivity() != null) {
            if (status.equals("1")) {
                if (!code.equals("-1")) {
                    if (list.size() == 0) {
                        fragment.noSongs = true;
                        fragment.errorMessage = fragment.getString(R.string.err_no_songs_found);
                        fragment.updateEmptyState();
                    } else {
                        fragment.songs.addAll(list);
                        // When the play queue was built from this list, it is replaced with the
                        // grown list and an empty PlaybackEvent is posted. For example, a 20-song
                        // queue becomes 30 songs after a 10-song page.
                        if (fragment.paging && PlaybackState.queueSource.equals(fragment.category)) {
                            PlaybackState.playQueue.clear();
                            PlaybackState.playQueue.addAll(fragment.songs);
                            try {
                                EventBus.getInstance().post(new PlaybackEvent("", "", null));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        fragment.page += 1;
                        fragment.refreshAdapter();
                    }
                } else {
                    fragment.songLoader.showErrorDialog(fragment.getString(R.string.error_unauth_access), message);
                }
            } else {
                fragment.errorMessage = fragment.getString(R.string.err_server);
                fragment.updateEmptyState();
            }
            // Reached on every response while attached, so the spinner is hidden and loading
            // cleared whatever the outcome.
            fragment.progressBar.setVisibility(View.GONE);
            fragment.loading = false;
        }
    }

    @Override
    public void onStart() {
        if (fragment.paging) {
            // While paging, the last entry is removed and its row is notified. After removal the
            // size equals the old last index: with 21 entries, index 20 is removed and
            // notifyItemRemoved(20) is sent.
            fragment.songs.remove(fragment.songs.size() - 1);
            fragment.adapter.notifyItemRemoved(fragment.songs.size());
        }
        if (fragment.songs.size() == 0) {
            fragment.songs.clear();
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
