package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

/**
 * Passes an artist tile tap through the ad gate to the album opener.
 */
class ArtistGridClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final SearchArtistFragment fragment;

    ArtistGridClickListener(SearchArtistFragment artistFragment) {
        fragment = artistFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // An empty action is passed; the album opener reads only the position.
        fragment.api.handleClick(position, "");
    }
}
