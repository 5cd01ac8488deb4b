/*
 * Forwards each download row tap to the fragment's ApiClient with an empty type, and that client
 * was built with DownloadsPlayListener; onEmpty does nothing.
 */
package app.ui;

import app.callbacks.ApiProgressCallback;

/**
 * Sends a row tap through the click gate.
 */
class DownloadsItemListener implements ApiProgressCallback {
    final DownloadsFragment fragment;

    DownloadsItemListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.songLoader.handleClick(position, "");
    }

    @Override
    public void onEmpty() {
    }
}
