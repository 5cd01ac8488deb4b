/*
 * Routes a tap on an album grid cell to the album search fragment's API client, passing the tapped
 * adapter position and an empty action string.
 */
package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

class AlbumItemClickListener implements RecyclerItemClickAdapter.OnItemClickListener {

    final AlbumSearchFragment outer;

    AlbumItemClickListener(AlbumSearchFragment albumSearchFragment) {
        this.outer = albumSearchFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        outer.api.handleClick(position, "");
    }
}
