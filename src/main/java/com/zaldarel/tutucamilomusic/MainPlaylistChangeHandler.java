package com.zaldarel.tutucamilomusic;

import media.core.listeners.ApiRefreshCallback;

/**
 * Refreshes the user session whenever the playlist changes.
 */
class MainPlaylistChangeHandler implements ApiRefreshCallback {
    final MainActivity mainActivity;

    MainPlaylistChangeHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onRefresh() {


        mainActivity.userSession.refreshSession();

    }
}
