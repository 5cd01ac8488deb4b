package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * Routes clicks on the category song screen to the activity's own button handler.
 */
class SongByCatClickListener implements android.view.View.OnClickListener {
    final SongByCatActivity activity;

    SongByCatClickListener(SongByCatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.handleButtonClick();
    }
}
