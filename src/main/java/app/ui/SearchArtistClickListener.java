/*
 * Opens the artist search screen from the search results. A SearchArtistFragment is added over the
 * current fragment in R.id.fragment and pushed onto the back stack so back press returns to the
 * results.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.R;

class SearchArtistClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchArtistClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new SearchArtistFragment();
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden, not removed, so returning shows it as it was.
        transaction.hide(this.fragment.getFragmentManager().findFragmentById(R.id.fragment));
        // The search-artist label is both the fragment tag and the back-stack entry name, so the
        // screen can be found or popped by it.
        transaction.add(R.id.fragment, fragment, this.fragment.getString(R.string.search_artist));
        transaction.addToBackStack(this.fragment.getString(R.string.search_artist));
        transaction.commit();
    }
}
