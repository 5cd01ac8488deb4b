/*
 * Moves the main navigation to the item at index 1 through the static navigationView; any
 * exception is printed and then ignored.
 */
package app.ui;

import android.view.View;

class RecentAllClickListener implements View.OnClickListener {
    final HomeFragment home;

    RecentAllClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            MainNavigationFragment.navigationView.changeCurrentItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
