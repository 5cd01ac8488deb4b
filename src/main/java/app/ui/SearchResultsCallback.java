/*
 * Shows search results in SearchFragment. showLoading clears the songs and hides the results and
 * empty views behind the spinner. onResultsLoaded appends the results, writes a count for each
 * section, and shows either the results or an error.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;

import app.callbacks.SearchDataCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Song;

import java.util.ArrayList;

class SearchResultsCallback implements SearchDataCallback {
    final SearchFragment fragment;

    SearchResultsCallback(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void showLoading() {
        // Only songs are cleared here; SearchQueryListener clears all three lists before a new
        // search starts.
        fragment.songs.clear();
        fragment.resultsView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultsLoaded(String success, ArrayList<Song> songs,
                                ArrayList<Artist> artists, ArrayList<Album> albums) {

        if (fragment.getActivity() != null) {
            if (success.equals("1")) {
                fragment.errorMessage = fragment.getString(R.string.err_no_data_found);
                fragment.songs.addAll(songs);
                fragment.artists.addAll(artists);
                fragment.albums.addAll(albums);

                // Counts are read after appending; for example, 4 albums show as "(4)".
                fragment.albumsCount.setText("(" + fragment.albums.size() + ")");
                fragment.artistsCount.setText("(" + fragment.artists.size() + ")");
                fragment.songsCount.setText("(" + fragment.songs.size() + ")");
                fragment.showResults();
            } else {
                fragment.errorMessage = fragment.getString(R.string.err_server);
                fragment.showError();
            }
        }

        // The spinner is hidden even when no activity is attached.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
