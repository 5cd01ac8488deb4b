package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;

import app.callbacks.SongPlayListener;

/**
 * Opens the songs of the tapped album, or with type "all" every song of the artist.
 */
class ArtistAlbumClickListener implements SongPlayListener {
    final AlbumsByArtistFragment fragment;

    ArtistAlbumClickListener(AlbumsByArtistFragment albumsFragment) {
        fragment = albumsFragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        // "all" ignores position and opens every song of the artist. type must not be null.
        if (type.equals("all")) {
            intent.putExtra("type", fragment.getString(R.string.artist));
            intent.putExtra("id", fragment.artist.getId());
            intent.putExtra("name", fragment.artist.getName());
        } else if (position < fragment.items.size()) {
            intent.putExtra("type", fragment.getString(R.string.albums));
            intent.putExtra("id", fragment.items.get(position).getId());
            intent.putExtra("name", fragment.items.get(position).getName());
        } else {
            // The loading row at the end of the grid opens nothing.
            return;
        }
        fragment.startActivity(intent);
    }
}
