package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.R;

/**
 * Opens the full song search results on top of the current fragment.
 */
class SearchSongsClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchSongsClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new SearchSongsFragment();
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden rather than removed, so it comes back when the back
        // stack pops.
        transaction.hide(this.fragment.getFragmentManager().findFragmentById(R.id.fragment));
        transaction.add(R.id.fragment, fragment, this.fragment.getString(R.string.search_songs));
        transaction.addToBackStack(this.fragment.getString(R.string.search_songs));
        transaction.commit();
    }
}
