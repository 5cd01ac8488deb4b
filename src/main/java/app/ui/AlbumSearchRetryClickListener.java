/*
 * Retry button listener for the album search screen; a click reruns loadAlbums with the fragment's
 * current page and the shared search query.
 */
package app.ui;

import android.view.View;

class AlbumSearchRetryClickListener implements View.OnClickListener {

    final AlbumSearchFragment outer;

    AlbumSearchRetryClickListener(AlbumSearchFragment albumSearchFragment) {
        this.outer = albumSearchFragment;
    }

    @Override
    public void onClick(View view) {
        outer.loadAlbums();
    }
}
