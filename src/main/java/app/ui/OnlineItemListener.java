/*
 * Passes a tapped online row's index to the fragment's songLoader with an empty second argument;
 * an empty list triggers nothing.
 */
package app.ui;

import app.callbacks.ApiProgressCallback;

class OnlineItemListener implements ApiProgressCallback {
    final OnlineSongsFragment fragment;

    OnlineItemListener(OnlineSongsFragment onlineSongsFragment) {
        fragment = onlineSongsFragment;
    }

    @Override
    public void onItemClick(int i) {
        fragment.songLoader.handleClick(i, "");
    }

    @Override
    public void onEmpty() {
    }
}
