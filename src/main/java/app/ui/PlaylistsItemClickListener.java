/*
 * Passes a tapped playlist row's position to the fragment's ApiClient.handleClick, with an empty
 * string as the second argument.
 */
package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

class PlaylistsItemClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final  PlaylistsFragment fragment;

    PlaylistsItemClickListener(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.apiClient.handleClick(position, "");
    }
}
