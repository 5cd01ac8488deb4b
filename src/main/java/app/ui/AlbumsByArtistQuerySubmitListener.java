/*
 * When a query is submitted from the artist's albums screen, stores it as the shared search query
 * and opens a new album search screen on top, which the back stack can leave again.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

class AlbumsByArtistQuerySubmitListener implements SearchView.OnQueryTextListener {

    final AlbumsByArtistFragment outer;

    AlbumsByArtistQuerySubmitListener(AlbumsByArtistFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Spaces become %20, so "blue sky" becomes "blue%20sky"; the new AlbumSearchFragment reads
        // this value in its first request.
        PlaybackState.searchQuery = query.replace(" ", "%20");
        AlbumSearchFragment fragment = new AlbumSearchFragment();
        // The screen on top of R.id.fragment is the one this transaction hides before adding the
        // search fragment.
        FragmentTransaction transaction = outer.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.hide(outer.getFragmentManager().findFragmentById(R.id.fragment));
        // The screen is added rather than replaced, so the hidden screen keeps its state and comes
        // back on back; the localized album search title is both the tag and the back stack name.
        transaction.add(R.id.fragment, fragment, outer.getString(R.string.search_albums));
        transaction.addToBackStack(outer.getString(R.string.search_albums));
        transaction.commit();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
