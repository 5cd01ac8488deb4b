package app.ui;

import android.view.View;

/**
 * Asks for the home feed again from its error view.
 */
class HomeRetryClickListener implements View.OnClickListener {
    final HomeFragment home;

    HomeRetryClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // Set first, so the load that follows is known to come from retry.
        home.refreshRequest = true;
        home.requestHome();
    }
}
