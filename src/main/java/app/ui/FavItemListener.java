/*
 * Passes a tapped favorite row's index to the fragment's songLoader with an empty second argument,
 * and does nothing when the list is empty.
 */
package app.ui;

import app.callbacks.ApiProgressCallback;

class FavItemListener implements ApiProgressCallback {
    final  FavoriteSongsFragment fragment;

    FavItemListener(FavoriteSongsFragment favoriteSongsFragment) {
        fragment = favoriteSongsFragment;
    }

    @Override
    public void onItemClick(int i) {
        fragment.songLoader.handleClick(i, "");
    }

    @Override
    public void onEmpty() {
    }
}
