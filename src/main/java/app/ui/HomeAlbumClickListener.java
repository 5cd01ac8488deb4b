/*
 * Sends the position of a tapped album on the home screen to the fragment's itemClickHandler, with
 * the localized albums label as its type.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.RecyclerItemClickAdapter;

class HomeAlbumClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final HomeFragment home;

    HomeAlbumClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        home.itemClickHandler.handleClick(i, home.getString(R.string.albums));
    }
}
