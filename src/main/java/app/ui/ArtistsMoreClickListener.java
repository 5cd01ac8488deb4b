package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;

/**
 * Opens the full artist list and updates the activity's title to match.
 */
class ArtistsMoreClickListener implements View.OnClickListener {
    final HomeFragment home;

    ArtistsMoreClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new ArtistsFragment();
        FragmentTransaction transaction = home.r().a();
        transaction.a(4097);
        // The fragment at index b() is hidden, so it returns when this entry is popped.
        transaction.c(home.r().d().get(home.r().b()));
        transaction.a(R.id.fragment, fragment, home.a(R.string.artist));
        transaction.a(home.a(R.string.artist));
        transaction.a();
        ((MainActivity) home.f()).l().a(home.a(R.string.artist));
    }
}
