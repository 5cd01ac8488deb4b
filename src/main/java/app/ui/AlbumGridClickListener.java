/*
 * Opens the song list of a tapped album grid item, resolving the position through the fragment's
 * adapter and sending the album's id and name to SongByCatActivity as extras.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;

import app.callbacks.SongPlayListener;

class AlbumGridClickListener implements SongPlayListener {
    final AlbumsFragment fragment;

    AlbumGridClickListener(AlbumsFragment albumsFragment) {
        fragment = albumsFragment;
    }

    /**
     * The action argument is not read; only the position decides which album opens.
     */
    @Override
    public void onItemClick(int i, String action) {
        Intent atIntent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        atIntent.putExtra("type", fragment.getString(R.string.albums));
        atIntent.putExtra("id", fragment.adapter.getItem(i).getId());
        atIntent.putExtra("name", fragment.adapter.getItem(i).getName());
        fragment.startActivity(atIntent);
    }
}
