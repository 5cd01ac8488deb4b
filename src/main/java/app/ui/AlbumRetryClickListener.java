/*
 * Retry button listener for the albums-by-artist screen; each click asks the fragment to load
 * albums again with its current paging state.
 */
package app.ui;

import android.view.View;

class AlbumRetryClickListener implements View.OnClickListener {

    final AlbumsByArtistFragment outer;

    AlbumRetryClickListener(AlbumsByArtistFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onClick(View view) {
        outer.loadAlbums();
    }
}
