package com.zaldarel.tutucamilomusic;

import media.core.listeners.ConsentUpdateListener;

/**
 * Refreshes the settings screen when the refresh callback fires.
 * Calls reloadSettings() on the activity.
 */
class SettingRefreshListener implements ConsentUpdateListener {

    private final SettingActivity activity;

    SettingRefreshListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Every refresh callback reloads the settings.
        activity.reloadSettings();
    }
}
