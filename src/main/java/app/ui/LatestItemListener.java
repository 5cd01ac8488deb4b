/*
 * Progress callback for the latest songs adapter; a song tap forwards its position to the
 * fragment's API client, and empty notifications are ignored.
 */
package app.ui;

import app.callbacks.ApiProgressCallback;

class LatestItemListener implements ApiProgressCallback {

    final LatestSongsFragment outer;

    LatestItemListener(LatestSongsFragment latestSongsFragment) {
        this.outer = latestSongsFragment;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemClick(int realPosition) {
        outer.api.handleClick(realPosition, "");
    }
}
