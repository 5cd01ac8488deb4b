/*
 * Turns bottom bar clicks into screen changes for MainNavigationFragment. The centre button opens
 * OfflineMusicActivity. Items 0 to 3 each build a new fragment and pass it to showFragment, with
 * its title as the tag. Any other index does nothing.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.OfflineMusicActivity;
import com.zaldarel.tutucamilomusic.R;
import com.irfaan008.irbottomnavigation.SpaceOnClickListener;

class NavigationTabListener implements SpaceOnClickListener {
    final MainNavigationFragment fragment;

    NavigationTabListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCentreButtonClick() {
        Intent intent = new Intent(fragment.getActivity(),
                OfflineMusicActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public void onItemClick(int itemIndex, String itemName) {
        // Indexes follow the order items were added in MainNavigationFragment.onCreateView. A new
        // fragment on each click means the tab's content loads from the start.
        switch (itemIndex) {
            case 0:
                HomeFragment firstFragment = new HomeFragment();
                fragment.showFragment(firstFragment, fragment.getString(R.string.home));
                break;
            case 1:
                RecentSongsFragment recentSongsFragment = new RecentSongsFragment();
                // The title uses the recently_played string, not the recent label shown on the bar
                // item.
                fragment.showFragment(recentSongsFragment, fragment.getString(R.string.recently_played));
                break;
            case 2:
                CategoriesFragment categoriesFragment = new CategoriesFragment();
                fragment.showFragment(categoriesFragment, fragment.getString(R.string.categories));
                break;
            case 3:
                LatestSongsFragment latestSongsFragment = new LatestSongsFragment();
                fragment.showFragment(latestSongsFragment, fragment.getString(R.string.latest));
                break;
        }
    }

    /**
     * Reselecting the current tab does nothing, so it neither reloads nor changes the title.
     */
    @Override
    public void onItemReselected(int itemIndex, String itemName) {

    }
}
