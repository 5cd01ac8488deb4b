package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;

/**
 * Opens the full album list and sets the activity title to albums.
 */
class AlbumsMoreClickListener implements View.OnClickListener {
    final HomeFragment home;

    AlbumsMoreClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new AlbumsFragment();
        FragmentTransaction transaction = home.r().a();
        transaction.a(4097);
        // The fragment at index b() is hidden, not removed, and comes back on back press.
        transaction.c(home.r().d().get(home.r().b()));
        transaction.a(R.id.fragment, fragment, home.a(R.string.albums));
        transaction.a(home.a(R.string.albums));
        transaction.a();
        ((MainActivity) home.f()).l().a(home.a(R.string.albums));
    }
}
