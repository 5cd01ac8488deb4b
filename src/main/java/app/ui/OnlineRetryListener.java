/*
 * Retry button handler for the online list's error panels; a click reruns loadSongs with the
 * current page and search text.
 */
package app.ui;

import android.view.View;

class OnlineRetryListener implements View.OnClickListener {
    final OnlineSongsFragment fragment;

    OnlineRetryListener(OnlineSongsFragment onlineSongsFragment) {
        fragment = onlineSongsFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadSongs();
    }
}
