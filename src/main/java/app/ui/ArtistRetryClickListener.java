package app.ui;

import android.view.View;

/**
 * Asks for the same artist page again from the error view.
 */
class ArtistRetryClickListener implements View.OnClickListener {
    final SearchArtistFragment fragment;

    ArtistRetryClickListener(SearchArtistFragment artistFragment) {
        fragment = artistFragment;
    }

    @Override
    public void onClick(View view) {
        // The failed reply left page unchanged, so this asks for it again.
        fragment.loadArtists();
    }
}
