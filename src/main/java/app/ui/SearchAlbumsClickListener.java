/*
 * Opens the album search screen from the search results. An AlbumSearchFragment is added over the
 * current fragment in R.id.fragment and pushed onto the back stack so back press returns to the
 * results.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.R;

class SearchAlbumsClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchAlbumsClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new AlbumSearchFragment();
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden, not removed, so it comes back on back press.
        transaction.hide(this.fragment.getFragmentManager().findFragmentById(R.id.fragment));
        // The search-albums label is both the fragment tag and the back-stack entry name, so the
        // screen can be found or popped by it.
        transaction.add(R.id.fragment, fragment, this.fragment.getString(R.string.search_albums));
        transaction.addToBackStack(this.fragment.getString(R.string.search_albums));
        transaction.commit();
    }
}
