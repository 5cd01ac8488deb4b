/*
 * Starts a new album search when the search view's query is submitted, or shows a short toast when
 * the network is unavailable.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

class AlbumQuerySubmitListener implements SearchView.OnQueryTextListener {

    final AlbumSearchFragment outer;

    AlbumQuerySubmitListener(AlbumSearchFragment albumSearchFragment) {
        this.outer = albumSearchFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (outer.api.isNetworkAvailable()) {
            // Paging and the end flag are reset, and the list is cleared and the adapter notified,
            // so the new query starts at page one with no albums left from the previous query.
            outer.page = 1;
            outer.endReached = false;
            // Spaces become %20, so "red hot" is stored as "red%20hot"; loadAlbums reads this
            // shared value when it builds the request.
            PlaybackState.searchQuery = query.replace(" ", "%20");
            outer.items.clear();
            if (outer.adapter != null) {
                outer.adapter.notifyDataSetChanged();
            }
            outer.loadAlbums();
        } else {
            Toast.makeText(
                    outer.getActivity(),
                    outer.getResources().getString(R.string.err_internet_not_conn),
                    Toast.LENGTH_SHORT
            ).show();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts no search; only a submit does.
        return false;
    }
}
