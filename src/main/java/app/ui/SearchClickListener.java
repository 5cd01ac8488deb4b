/*
 * Opens search on the home screen by calling home.showSearch() when the view is clicked.
 */
package app.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final HomeFragment home;

    SearchClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        home.showSearch();
    }
}
