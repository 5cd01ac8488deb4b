/*
 * Opens the full albums screen from the home screen's albums section. An AlbumsFragment is added
 * over the current fragment in R.id.fragment and recorded on the back stack, and the action bar
 * title is set to the albums label.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;

class AlbumsMoreClickListener implements View.OnClickListener {
    final HomeFragment home;

    AlbumsMoreClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new AlbumsFragment();
        FragmentTransaction transaction = home.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden, not removed, and comes back on back press.
        transaction.hide(home.getFragmentManager().findFragmentById(R.id.fragment));
        // The albums label is both the fragment tag and the back-stack entry name, so this screen
        // can be found or popped by that string.
        transaction.add(R.id.fragment, fragment, home.getString(R.string.albums));
        transaction.addToBackStack(home.getString(R.string.albums));
        transaction.commit();
        ((MainActivity) home.getActivity()).getSupportActionBar().setTitle(home.getString(R.string.albums));
    }
}
