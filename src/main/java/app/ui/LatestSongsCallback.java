/*
 * Handles one latest-songs request for LatestSongsFragment. onStart shows the spinner only while
 * the list is empty. A non-empty page is appended and, when it belongs to the queue now playing,
 * copied into the shared play queue. An empty page stops paging, and errors choose the empty-state
 * layout or an unauthorized dialog. Afterwards the spinner is hidden and loading cleared.
 */
package app.ui;

import android.view.View;

import app.callbacks.ApiListCallback;
import app.models.PlaybackEvent;
import app.models.Song;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.PlaybackState;

import java.util.ArrayList;

class LatestSongsCallback implements ApiListCallback<Song> {

    final LatestSongsFragment outer;

    LatestSongsCallback(LatestSongsFragment latestSongsFragment) {
        this.outer = latestSongsFragment;
    }

    @Override
    public void onEnd(String isSuccess, String responseCode, String message, ArrayList<Song> urls) {
        // Nothing happens once the fragment has lost its activity, so a late response touches no
        // views.
        if (outer.getActivity() != null) {
            if (isSuccess.equals("1")) {
                if (!responseCode.equals("-1")) {
                    // An empty page sets noResults, so the scroll listener stops asking for pages,
                    // and shows the no-songs layout if the list is empty.
                    if (urls.size() == 0) {
                        outer.noResults = true;
                        outer.errorMessage = outer.getString(R.string.err_no_songs_found);
                        outer.updateEmptyState();
                    } else {
                        outer.items.addAll(urls);
                        // Songs are appended before this step, so the rebuilt queue holds every
                        // loaded song. It runs only when endReached is true and the queue came
                        // from this list: queueSource "lat" equals sortOrder "lat".
                        if (outer.endReached && PlaybackState.queueSource.equals(outer.sortOrder)) {
                            PlaybackState.playQueue.clear();
                            PlaybackState.playQueue.addAll(outer.items);
                            try {
                                // The posted PlaybackEvent carries empty strings and a null; an
                                // exception while posting is printed and the page is still shown.
                                EventBus.getInstance().post(
                                        new PlaybackEvent("", "", null)
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LatestSongsFragment fragment = outer;
                        // The counter moves only after a non-empty page, so the next loadLatest
                        // asks for the following page.
                        fragment.page++;
                        outer.showResults();
                    }
                } else {
                    // Response code "-1" shows the unauthorized-access dialog with the server's
                    // message and leaves the list as it is.
                    outer.api.showErrorDialog(outer.getString(R.string.error_unauth_access), message);
                }
            } else {
                outer.errorMessage = outer.getString(R.string.err_server);
                outer.updateEmptyState();
            }
            outer.progressBar.setVisibility(View.GONE);
            outer.loading = false;
        }
    }

    @Override
    public void onStart() {
        // Only an empty list is hidden behind the spinner; later pages load with the list visible.
        if (outer.items.size() == 0) {
            outer.items.clear();
            outer.emptyContainer.setVisibility(View.GONE);
            outer.recyclerView.setVisibility(View.GONE);
            outer.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
