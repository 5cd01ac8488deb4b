/*
 * Play-all button listener for the artist's albums screen; each click calls the API client's
 * handleClick with position 0 and the action "all".
 */
package app.ui;

import android.view.View;

class PlayAllClickListener implements View.OnClickListener {

    final AlbumsByArtistFragment outer;

    PlayAllClickListener(AlbumsByArtistFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onClick(View view) {
        outer.api.handleClick(0, "all");
    }
}
