package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import com.zaldarel.utils.PlaybackState;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

/**
 * Handles menu item clicks in the popup overflow menu.
 * popup_base_desc: shows the song description dialog if a song is loaded.
 * popup_base_report: opens the ReportActivity to submit a report.
 */
class BaseMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private final BaseActivity activity;

    BaseMenuItemClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_base_desc:
                // The description opens only when the play queue holds at least one song.
                if (PlaybackState.playQueue.size() > 0) {
                    activity.showDescription();
                }
                break;
            case R.id.popup_base_report:
                Intent intent = new Intent(activity, ReportActivity.class);
                activity.startActivity(intent);
                break;
        }
        // Returns true for every item, unknown ids included, so the click is always consumed.
        return true;
    }
}
