/*
 * Sends the tapped row position of the albums list to the fragment's api handler, with an empty
 * string as its type.
 */
package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

class AlbumsItemClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final AlbumsFragment fragment;

    AlbumsItemClickListener(AlbumsFragment albumsFragment) {
        fragment = albumsFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        fragment.api.handleClick(i, "");
    }
}
