/*
 * Hosts the bottom navigation bar and the frame that shows one tab at a time. onCreateView adds
 * four items in this order: Home, Recent, Categories, Latest. It then shows a new HomeFragment and
 * hands clicks to NavigationTabListener, whose item indexes rely on that order. showFragment
 * switches ordinary tabs by replacing the frame's content. A search fragment is instead added on
 * top and pushed onto the back stack. Every call sets the action bar title to the tag.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.irfaan008.irbottomnavigation.SpaceItem;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainNavigationFragment extends Fragment {
    private FragmentManager fragmentManager;
    /**
     * Static and package-visible, so the most recently created bar can be reached without an
     * instance of this fragment.
     */
    static SpaceNavigationView navigationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        setHasOptionsMenu(true);
        fragmentManager = getFragmentManager();
        navigationView = (SpaceNavigationView) view.findViewById(R.id.space);
        navigationView.initWithSaveInstanceState(savedInstanceState);

        navigationView.addSpaceItem(new SpaceItem(getString(R.string.home),
                R.mipmap.ic_home_bottom));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.recent),
                R.mipmap.ic_recent));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.categories),
                R.mipmap.ic_categories));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.latest),
                R.mipmap.ic_latest));

        HomeFragment firstFragment = new HomeFragment();
        // Home is shown before the click listener is set, so the first tab appears without any
        // click.
        showFragment(firstFragment, getString(R.string.home));

        navigationView.setSpaceOnClickListener(new NavigationTabListener(this));
        return view;
    }

    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Search is recognised only by its tag matching the search string exactly.
        if (tag.equals(getString(R.string.search))) {
            // Hides the tab shown in this bar's frame, so it stays under the search fragment (the
            // manager's list starts with this fragment itself, which holds the frame).
            transaction.hide(fragmentManager.findFragmentById(R.id.fragment_dash));
            transaction.add(R.id.fragment_dash, fragment, tag);
            transaction.addToBackStack(tag);
        } else {
            // Ordinary tabs are not added to the back stack, so Back does not step through earlier
            // tabs.
            transaction.replace(R.id.fragment_dash, fragment, tag);
        }
        transaction.commit();

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(tag);
    }
}
