/*
 * Opens SongByCatActivity for a tapped artist or album in the search results, passing the type
 * label plus the id and name of the item at that position.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;

import app.callbacks.SongPlayListener;

class SearchResultOpenListener implements SongPlayListener {
    final SearchFragment fragment;

    SearchResultOpenListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onItemClick(int i, String type) {

        Intent songsIntent = new Intent(fragment.getActivity(), SongByCatActivity.class);

        // The position indexes the list that matches the type, so it must come from that section's
        // adapter.
        if(type.equals(fragment.getString(R.string.artist))) {
            songsIntent.putExtra("type", fragment.getString(R.string.artist));
            songsIntent.putExtra("id", fragment.artists.get(i).getId());
            songsIntent.putExtra("name", fragment.artists.get(i).getName());
        }
        else if(type.equals(fragment.getString(R.string.albums))) {
            songsIntent.putExtra("type", fragment.getString(R.string.albums));
            songsIntent.putExtra("id", fragment.albums.get(i).getId());
            songsIntent.putExtra("name", fragment.albums.get(i).getName());
        }
        // Any other type still starts the activity, but with no extras.
        fragment.startActivity(songsIntent);
    }
}
