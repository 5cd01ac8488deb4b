/*
 * Adapter callbacks for SongsFragment. A row click goes to songActions.handleClick with an empty
 * string, and onEmpty calls the fragment's updateSongs.
 */
package app.ui;

import app.callbacks.ApiProgressCallback;

class SongsAdapterListener implements ApiProgressCallback {
    final SongsFragment fragment;

    SongsAdapterListener(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.songActions.handleClick(position, "");
    }

    @Override
    public void onEmpty() {
        fragment.updateSongs();
    }
}
