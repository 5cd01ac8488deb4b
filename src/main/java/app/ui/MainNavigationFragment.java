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
import com.irfaan008.irbottomnavigation.k;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainNavigationFragment extends Fragment {
    /**
     * Static, so it holds the last created view across instances.
     */
    private FragmentManager fragmentManager;
    static SpaceNavigationView navigationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        g(true);
        fragmentManager = r();
        navigationView = (SpaceNavigationView) view.findViewById(R.id.space);
        // Restores the bar's own state before items are added.
        navigationView.a(savedInstanceState);

        navigationView.a(new k(a(R.string.home),
                R.mipmap.ic_home_bottom));
        navigationView.a(new k(a(R.string.recent),
                R.mipmap.ic_recent));
        navigationView.a(new k(a(R.string.categories),
                R.mipmap.ic_categories));
        navigationView.a(new k(a(R.string.latest),
                R.mipmap.ic_latest));

        HomeFragment firstFragment = new HomeFragment();
        // Home is shown first, before the listener is attached.
        showFragment(firstFragment, a(R.string.home));

        navigationView.setSpaceOnClickListener(new NavigationTabListener(this));
        return view;
    }

    /**
     * The search tag is added on top and pushed onto the back stack. Any other tag replaces the
     * content without a back entry.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.a();
        transaction.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (tag.equals(a(R.string.search))) {
            // Hides the fragment at index b() of the manager's list, so it stays under the search
            // fragment.
            transaction.c((Fragment) fragmentManager.d().get(fragmentManager.b()));
            transaction.a(R.id.fragment_dash, fragment, tag);
            transaction.a(tag);
        } else {
            transaction.b(R.id.fragment_dash, fragment, tag);
        }
        transaction.a();

        ((MainActivity) f()).l().a(tag);
    }
}
