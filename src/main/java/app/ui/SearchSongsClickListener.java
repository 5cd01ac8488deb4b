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
        FragmentTransaction transaction = this.fragment.r().a();
        transaction.a(4097);
        // The fragment at index b() is hidden rather than removed, so it comes back when the back
        // stack pops.
        transaction.c(this.fragment.r().d().get(this.fragment.r().b()));
        transaction.a(R.id.fragment, fragment, this.fragment.a(R.string.search_songs));
        transaction.a(this.fragment.a(R.string.search_songs));
        transaction.a();
    }
}
