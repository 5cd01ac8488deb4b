/*
 * Shows the user's playlists from FavoritesStore in a vertical list, with an empty-state view. The
 * playlists list is owned here and shared by reference with PlaylistAdapter, so every reload
 * clears and refills it in place and then notifies the adapter. onResume reloads each time the
 * screen returns. The options menu's add item opens a dialog whose MyPlaylistsCreateListener
 * stores the new playlist and refreshes this same list.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.FavoritesStore;

import app.adapters.PlaylistAdapter;
import app.models.PlaylistItem;

import java.util.ArrayList;

/**
 * The user's own playlists of server songs: listed, created here or from a song's menu, opened,
 * deleted from a row's menu.
 */
public class MyPlaylistsFragment extends Fragment {
    PlaylistAdapter adapter;
    /**
     * This is the same instance the adapter holds, so assigning a new list here would leave the
     * adapter showing the old one.
     */
    ArrayList<PlaylistItem> playlists = new ArrayList<>();
    FavoritesStore playlistStore;
    private RecyclerView recyclerView;
    private FrameLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        playlistStore = new FavoritesStore(getActivity());
        recyclerView = view.findViewById(R.id.rv_songs);
        emptyView = view.findViewById(R.id.fl_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener opens a tapped row and shows the empty view when notified. The trailing
        // true is the same flag this fragment passes to getPlaylists and addPlaylist.
        adapter = new PlaylistAdapter(getActivity(), playlists, new MyPlaylistsItemListener(this), true);
        recyclerView.setAdapter(adapter);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Songs may have been added from a song's menu, or a playlist emptied, while away.
        loadPlaylists();
    }

    /**
     * Rebuilds the list from storage. It runs on each resume, so the list stays empty until the
     * first resume.
     */
    void loadPlaylists() {
        playlists.clear();
        playlists.addAll(playlistStore.getPlaylists(true));
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Toggles between the list and the empty view. The container is cleared on each call, so
     * repeated calls never stack message views.
     */
    void updateEmptyView() {
        boolean empty = playlists.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyView.removeAllViews();
        if (empty) {
            View view = getLayoutInflater().inflate(R.layout.layout_err_nodata, emptyView, false);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_playlist_found));
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(view);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any entries already in the menu before inflating the playlist menu. Its search
        // item is hidden because no search is wired on this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_playlists, menu);
        menu.findItem(R.id.menu_search).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_playlist) {
            EditText input = new EditText(getActivity());
            input.setHint(R.string.lib_playlist_name);
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.lib_create_playlist)
                    .setView(input)
                    .setPositiveButton(R.string.lib_create_playlist, new MyPlaylistsCreateListener(this, input))
                    .setNegativeButton(R.string.lib_cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
