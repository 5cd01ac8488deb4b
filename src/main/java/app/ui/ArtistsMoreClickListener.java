/*
 * Opens the full artists screen from the home screen. An ArtistsFragment is added over the current
 * fragment in R.id.fragment and pushed onto the back stack, and the action bar title is set to the
 * artist label.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;

class ArtistsMoreClickListener implements View.OnClickListener {
    final HomeFragment home;

    ArtistsMoreClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new ArtistsFragment();
        FragmentTransaction transaction = home.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden, so it returns when this entry is popped.
        transaction.hide(home.getFragmentManager().findFragmentById(R.id.fragment));
        // The artist label is both the fragment tag and the back-stack entry name, so this screen
        // can be found or popped by that one string.
        transaction.add(R.id.fragment, fragment, home.getString(R.string.artist));
        transaction.addToBackStack(home.getString(R.string.artist));
        transaction.commit();
        ((MainActivity) home.getActivity()).getSupportActionBar().setTitle(home.getString(R.string.artist));
    }
}
