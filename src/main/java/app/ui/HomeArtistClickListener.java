/*
 * Sends the position of a tapped artist on the home screen to the fragment's itemClickHandler,
 * with the localized artist label as its type.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.RecyclerItemClickAdapter;

class HomeArtistClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final HomeFragment home;

    HomeArtistClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        home.itemClickHandler.handleClick(i, home.getString(R.string.artist));
    }
}
