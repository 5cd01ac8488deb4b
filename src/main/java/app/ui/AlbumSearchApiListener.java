/*
 * Starts SongByCatActivity for the album at adapter position i, passing the albums label as type
 * plus the album's id and name; the type argument is not read.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;

import app.callbacks.SongPlayListener;

/**
 * Opens the songs of the found album at adapter position i.
 */
class AlbumSearchApiListener implements SongPlayListener {
    final AlbumSearchFragment fragment;

    AlbumSearchApiListener(AlbumSearchFragment albumSearchFragment) {
        fragment = albumSearchFragment;
    }

    @Override
    public void onItemClick(int i, String type) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", fragment.getString(R.string.albums));
        // i must be a valid position in the fragment's adapter.
        intent.putExtra("id", fragment.adapter.getItem(i).getId());
        intent.putExtra("name", fragment.adapter.getItem(i).getName());
        fragment.startActivity(intent);
    }
}
