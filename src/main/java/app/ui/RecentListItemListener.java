/*
 * Handles taps on the recent list held by holder.home. With a network it passes the position and
 * the recent label to itemClickHandler; otherwise it shows a short no-internet toast.
 */
package app.ui;

import android.widget.Toast;

import com.zaldarel.tutucamilomusic.R;

import app.callbacks.ApiProgressCallback;

class RecentListItemListener implements ApiProgressCallback {
    final HomeLoadListener holder;

    RecentListItemListener(HomeLoadListener homeLoadListener) {
        holder = homeLoadListener;
    }

    @Override
    public void onItemClick(int position) {
        if (holder.home.itemClickHandler.isNetworkAvailable()) {
            holder.home.itemClickHandler.handleClick(position, holder.home.getString(R.string.recent));
        } else {
            Toast.makeText(holder.home.getActivity(), holder.home.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEmpty() {

    }
}
