/*
 * Forwards a tap on an album in the artist's album list to that fragment's API client, with the
 * tapped position and an empty action string.
 */
package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

class AlbumsByArtistItemClickListener implements RecyclerItemClickAdapter.OnItemClickListener {

    final AlbumsByArtistFragment outer;

    AlbumsByArtistItemClickListener(AlbumsByArtistFragment albumsFragment) {
        this.outer = albumsFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        outer.api.handleClick(position, "");
    }
}
