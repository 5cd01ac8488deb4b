/*
 * Retry button handler that calls the fragment's loadSongs again each time it is tapped.
 */
package app.ui;

import android.view.View;

class SongsRetryClickListener implements View.OnClickListener {
    final SongsFragment fragment;

    SongsRetryClickListener(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSongs();
    }
}
