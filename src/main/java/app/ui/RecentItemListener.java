/*
 * Passes a tapped recent row's index, through the load task that built the adapter, to the
 * fragment's songLoader with an empty second argument.
 */
package app.ui;

import app.callbacks.ApiProgressCallback;

class RecentItemListener implements ApiProgressCallback {
	final RecentSongsLoadTask task;

	RecentItemListener(RecentSongsLoadTask recentSongsLoadTask) {
        task = recentSongsLoadTask;
    }

    @Override
    public void onItemClick(int i) {
	    task.fragment.songLoader.handleClick(i, "");
    }

    @Override
    public void onEmpty() {
    }
}
