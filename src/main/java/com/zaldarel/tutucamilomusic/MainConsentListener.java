package com.zaldarel.tutucamilomusic;

import media.core.listeners.ConsentUpdateListener;

/**
 * Refreshes the user session once the consent status is updated.
 */
class MainConsentListener implements ConsentUpdateListener {
    final MainActivity mainActivity;

    MainConsentListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onRefresh() {


        // The session is refreshed each time this listener fires after a consent update.
        mainActivity.apiClient.refreshSession();

    }
}
