/*
 * Sends the tapped row position of the album search results to the fragment's api handler, with
 * the localized albums label as its type.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.RecyclerItemClickAdapter;

class AlbumClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final SearchFragment fragment;

    AlbumClickListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        fragment.api.handleClick(i, fragment.getString(R.string.albums));
    }
}
