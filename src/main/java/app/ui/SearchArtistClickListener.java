package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.R;

/**
 * Opens the full artist search results and adds them to the back stack.
 */
class SearchArtistClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchArtistClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new SearchArtistFragment();
        FragmentTransaction transaction = this.fragment.r().a();
        transaction.a(4097);
        // The fragment at index b() is hidden, not removed, so returning shows it as it was.
        transaction.c(this.fragment.r().d().get(this.fragment.r().b()));
        transaction.a(R.id.fragment, fragment, this.fragment.a(R.string.search_artist));
        transaction.a(this.fragment.a(R.string.search_artist));
        transaction.a();
    }
}
