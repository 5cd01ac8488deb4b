/*
 * Opens the full songs list from the home screen. An OnlineSongsFragment is added over the current
 * fragment in R.id.fragment and pushed onto the back stack, and the action bar title is set to the
 * all-songs label.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;

class AllSongsClickListener implements View.OnClickListener {
    final HomeFragment home;

    AllSongsClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new OnlineSongsFragment();
        FragmentTransaction transaction = home.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen on top of R.id.fragment is hidden, not removed, and comes back on back press.
        transaction.hide(home.getFragmentManager().findFragmentById(R.id.fragment));
        // The all-songs label is both the fragment tag and the back-stack entry name, so this
        // screen can be found or popped by that one string.
        transaction.add(R.id.fragment, fragment, home.getString(R.string.all_songs));
        transaction.addToBackStack(home.getString(R.string.all_songs));
        transaction.commit();
        ((MainActivity) home.getActivity()).getSupportActionBar().setTitle(home.getString(R.string.all_songs));
    }
}
