package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.R;

/**
 * Opens the full album search results and adds them to the back stack.
 */
class SearchAlbumsClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    SearchAlbumsClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new AlbumSearchFragment();
        FragmentTransaction transaction = this.fragment.r().a();
        transaction.a(4097);
        // The fragment at index b() is hidden, not removed, so it comes back on back press.
        transaction.c(this.fragment.r().d().get(this.fragment.r().b()));
        transaction.a(R.id.fragment, fragment, this.fragment.a(R.string.search_albums));
        transaction.a(this.fragment.a(R.string.search_albums));
        transaction.a();
    }
}
