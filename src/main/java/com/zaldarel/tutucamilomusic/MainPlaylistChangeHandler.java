package com.zaldarel.tutucamilomusic;

import music.common.callbacks.ApiRefreshCallback;

/**
 * Refreshes the user session whenever the playlist changes.
 */
class MainPlaylistChangeHandler implements ApiRefreshCallback {
    final MainActivity mainActivity;

    MainPlaylistChangeHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPlaylistChanged() {


        mainActivity.userSession.refreshSession();

    }
}
