package com.irfaan008.irbottomnavigation;

import android.view.View;

/**
 * Part of the SpaceNavigationView stand-in: a tap on a tab selects it (index -1 is the centre button).
 */
class SpaceItemClickListener implements View.OnClickListener {
    private final SpaceNavigationView navigationView;
    private final int index;

    SpaceItemClickListener(SpaceNavigationView navigationView, int index) {
        this.navigationView = navigationView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index < 0) {
            if (navigationView.listener != null) {
                navigationView.listener.onCentreButtonClick();
            }
        } else {
            navigationView.changeCurrentItem(index);
        }
    }
}
