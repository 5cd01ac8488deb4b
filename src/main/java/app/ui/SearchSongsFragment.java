package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

/**
 * The full, paged list of songs matching the stored search query.
 */
public class SearchSongsFragment extends OnlineSongsFragment {

    public SearchSongsFragment() {
        action = "song_search";
        // The query is read once, at construction; a later search does not change this instance.
        searchText = PlaybackState.searchQuery;
        // Each query is its own queue source, so playing from a new search rebuilds the queue.
        category = "search " + searchText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search_songs));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
