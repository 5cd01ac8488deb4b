package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

/**
 * Hands an artist tap to the click gate, which calls ArtistsApiCallback.
 */
class ArtistsItemClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final ArtistsFragment2 fragment;

    ArtistsItemClickListener(ArtistsFragment2 artistsFragment2) {
        fragment = artistsFragment2;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.apiClient.handleClick(position, "");
    }
}
