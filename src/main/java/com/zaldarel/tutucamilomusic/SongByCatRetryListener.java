/*
 * Retry click handler that forwards each click, with no checks, to
 * SongByCatActivity.handleButtonClick.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class SongByCatRetryListener implements android.view.View.OnClickListener {
    final SongByCatActivity activity;

    SongByCatRetryListener(SongByCatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.handleButtonClick();
    }
}
