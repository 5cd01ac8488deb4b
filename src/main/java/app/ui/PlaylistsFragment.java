/*
 * Shows the server's playlists in a two-column grid that grows one page at a time. onCreateView
 * resets paging, wires the span lookup, item taps, endless scrolling and the ApiClient, then
 * requests the first page. PlaylistsTask reports its results to PlaylistsLoadCallback.
 * updatePlaylists creates the adapter on its first call and afterwards only notifies it, since
 * later pages go into the same list. refreshPlaylistsEmptyView shows either the grid or an error
 * view chosen by errorMessage.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PlaylistAdapter;
import app.models.PlaylistItem;
import app.tasks.PlaylistsTask;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Paged grid of the server's playlists with a filter box; a tap opens the playlist's songs.
 */
public class PlaylistsFragment extends Fragment {

    PlaylistAdapter adapter;
    ApiClient apiClient;
    ArrayList<PlaylistItem> playlists;
    GridLayoutManager layoutManager;
    SearchView searchView;
    RecyclerView recyclerView;
    FrameLayout emptyContainer;
    CircularProgressBar progressBar;
    String errorMessage;
    /**
     * Page number sent with each request, starting at 1 for a fresh view.
     */
    int page = 1;
    Boolean endReached = false;
    Boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        setHasOptionsMenu(true);
        apiClient = new ApiClient(getActivity(), new PlaylistOpenListener(this));
        playlists = new ArrayList<>();
        // A new view starts a new list, so paging starts again from the first page.
        page = 1;
        endReached = false;
        // Cleared so updatePlaylists treats the next result as the first page and attaches a new
        // adapter to this view's list.
        adapter = null;
        progressBar = view.findViewById(R.id.pb_playlist);
        emptyContainer = view.findViewById(R.id.fl_empty);
        recyclerView = view.findViewById(R.id.rv_playlist);
        // Two columns; PlaylistsSpanSizeLookup decides how many of them each position takes.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new PlaylistsSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new PlaylistsItemClickListener(this)));
        recyclerView.addOnScrollListener(new PlaylistsEndlessScrollListener(this, layoutManager));
        loadPlaylists();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new PlaylistsSearchListener(this));
    }

    final void loadPlaylists() {
        // Each call fetches the current page. Without a network, no request is made and the error
        // view is shown at once.
        if (apiClient.isNetworkAvailable()) {
            // Only the action, the page and a trailing null are set; every other request field is
            // left empty.
            new PlaylistsTask(new PlaylistsLoadCallback(this), apiClient.buildRequest("playlists", page,
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            refreshPlaylistsEmptyView();
        }
    }

    /**
     * The first page attaches the adapter; later pages were appended to the same list.
     */
    final void updatePlaylists() {
        // A null adapter marks the first result for this view, because onCreateView resets it.
        if (adapter == null) {
            // The listener is null because taps are handled by the RecyclerItemClickAdapter on the
            // RecyclerView instead.
            adapter = new PlaylistAdapter(getActivity(), playlists, null, false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        refreshPlaylistsEmptyView();
    }

    public void refreshPlaylistsEmptyView() {
        // Any loaded playlist hides the error view, whatever errorMessage holds.
        if (playlists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Cleared first so that repeated calls leave a single message view.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // errorMessage must be non-null when the list is empty. Matching the no-internet or
            // server string picks that layout, and any other message gets the no-data layout.
            if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            } else {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            }
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            view.findViewById(R.id.btn_empty_try).setOnClickListener(new PlaylistsRetryClickListener(this));
            emptyContainer.addView(view);
        }
    }
}
