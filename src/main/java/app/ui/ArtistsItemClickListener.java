package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

/**
 * Hands an artist tap to the click gate, which calls OfflineArtistOpenListener.
 */
class ArtistsItemClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final OfflineArtistsFragment fragment;

    ArtistsItemClickListener(OfflineArtistsFragment artistsFragment) {
        fragment = artistsFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The empty action is unused; the open listener reads only the position, which indexes the
        // filtered list.
        fragment.apiClient.handleClick(position, "");
    }
}
