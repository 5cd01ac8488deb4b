/*
 * Starts an album search from the albums screen. The submitted query is stored with its spaces
 * encoded, and an AlbumSearchFragment is added over the current fragment in R.id.fragment and
 * pushed onto the back stack.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

class SearchSubmitListener implements SearchView.OnQueryTextListener {
    final AlbumsFragment fragment;

    SearchSubmitListener(AlbumsFragment albumsFragment) {
        fragment = albumsFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        // The new fragment gets no arguments, so the query reaches it only through
        // PlaybackState.searchQuery, and it must be stored before the commit.
        PlaybackState.searchQuery = s.replace(" ", "%20");

        Fragment fragment = new AlbumSearchFragment();
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden, so it returns when the search is popped.
        transaction.hide(this.fragment.getFragmentManager().findFragmentById(R.id.fragment));
        // The search-albums label is both the fragment tag and the back-stack entry name.
        transaction.add(R.id.fragment, fragment, this.fragment.getString(R.string.search_albums));
        transaction.addToBackStack(this.fragment.getString(R.string.search_albums));
        transaction.commit();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false on text change leaves typing to the SearchView's default handling.
        return false;
    }
}
