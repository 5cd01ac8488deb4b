package app.ui;

import app.music.interfaces.ApiProgressCallback;

/**
 * Routes adapter actions to songActions and data changes to updateSongs.
 */
class SongsAdapterListener implements ApiProgressCallback {
    final SongsFragment fragment;

    SongsAdapterListener(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position) {
        fragment.songActions.openItem(position, "");
    }

    @Override
    public void onDataChanged() {
        fragment.updateSongs();
    }
}
