/*
 * Shows the server's albums in a two-column grid, requesting "album_list" pages through AlbumsTask
 * with AlbumsLoadCallback receiving them. onCreateView resets the list, page and adapter, so each
 * new view starts again from page 1. refreshAdapter attaches an adapter on the first result and
 * only notifies it afterwards, then lets updateEmptyState choose between the grid and an error
 * view. The load-more runnable sets loadRequested before calling loadAlbums.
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

import app.adapters.AlbumAdapter;
import app.models.Album;
import app.tasks.AlbumsTask;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Paged grid of the server's albums; a tap opens the album's songs, the search box opens the
 * album search.
 */
public class AlbumsFragment extends Fragment {

    AlbumAdapter adapter;
    /**
     * Recreated in each onCreateView; the adapter holds this same list, so pages must be added to
     * it rather than replacing it.
     */
    ArrayList<Album> albums;
    ApiClient api;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    FrameLayout emptyContainer;
    CircularProgressBar progressBar;
    String errorMessage;
    int page = 1;
    Boolean endReached = false;
    /**
     * Set while a page is on its way, so scrolling asks for one page at a time.
     */
    Boolean loadRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        setHasOptionsMenu(true);
        // Grid taps reach AlbumGridClickListener through this ApiClient.
        api = new ApiClient(getActivity(), new AlbumGridClickListener(this));
        albums = new ArrayList<>();
        // A new view starts a new list, so paging starts again from the first page.
        page = 1;
        endReached = false;
        // A null adapter makes refreshAdapter attach a fresh one to this new RecyclerView instead
        // of notifying the old view's adapter.
        adapter = null;
        emptyContainer = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_albums);
        recyclerView = view.findViewById(R.id.rv_albums);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new AlbumsItemClickListener(this)));
        recyclerView.addOnScrollListener(new AlbumsScrollListener(this, layoutManager));
        // The first page is requested only after every view and listener above is in place.
        loadAlbums();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu before adding the search entry.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchSubmitListener(this));
        super.onCreateOptionsMenu(menu, inflater);
    }

    final void loadAlbums() {
        if (api.isNetworkAvailable()) {
            // Sends the current page with every other field empty and the last argument null.
            new AlbumsTask(new AlbumsLoadCallback(this), api.buildRequest("album_list", page,
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
            // Cleared here because no request was sent, so a later scroll may try again.
            loadRequested = false;
        }
    }

    /**
     * The first page attaches the adapter; later pages were appended to the same list.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new AlbumAdapter(getActivity(), albums, true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Runs after every page, not only the first.
        updateEmptyState();
    }

    public void updateEmptyState() {
        if (albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clears the old error view so only one is shown.
            emptyContainer.removeAllViews();
            // requireContext throws IllegalStateException when the fragment is no longer attached.
            LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView;
            // errorMessage must be set before this branch runs; the server error string picks the
            // server layout, any other text the no-data layout.
            if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                emptyView = inflater.inflate(R.layout.layout_err_server, null);
            } else {
                emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
            }
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // This screen hides the retry button in every error view.
            emptyView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        }
    }
}
