package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.OfflineMusicActivity;
import com.zaldarel.tutucamilomusic.R;
import com.irfaan008.irbottomnavigation.SpaceOnClickListener;

/**
 * Bottom bar listener: the centre button opens offline music, and tabs 0 to 3 swap the content
 * fragment.
 */
class NavigationTabListener implements SpaceOnClickListener {
    final MainNavigationFragment fragment;

    NavigationTabListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        Intent intent = new Intent(fragment.f(),
                OfflineMusicActivity.class);
        fragment.a(intent);
    }

    @Override
    public void a(int itemIndex, String itemName) {
        // Cases follow the order the items were added in MainNavigationFragment. Any other index
        // does nothing.
        switch (itemIndex) {
            case 0:
                // Each tap creates a new fragment, so the tab state is not kept.
                HomeFragment firstFragment = new HomeFragment();
                fragment.showFragment(firstFragment, fragment.a(R.string.home));
                break;
            case 1:
                RecentSongsFragment recentSongsFragment = new RecentSongsFragment();
                fragment.showFragment(recentSongsFragment, fragment.a(R.string.recently_played));
                break;
            case 2:
                CategoriesFragment categoriesFragment = new CategoriesFragment();
                fragment.showFragment(categoriesFragment, fragment.a(R.string.categories));
                break;
            case 3:
                LatestSongsFragment latestSongsFragment = new LatestSongsFragment();
                fragment.showFragment(latestSongsFragment, fragment.a(R.string.latest));
                break;
        }
    }

    /**
     * Reselecting a tab does nothing.
     */
    @Override
    public void b(int itemIndex, String itemName) {

    }
}
