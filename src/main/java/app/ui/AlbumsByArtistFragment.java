/*
 * Shows one artist's albums in a two-column grid, loading pages through AlbumsTask with
 * ArtistAlbumsCallback as receiver. Its page, loading, noResults and endReached fields are shared
 * with the helper classes built in onCreateView, which read and set them directly. The first shown
 * result attaches an adapter over items and later results only refresh it. With no items,
 * updateEmptyState picks an error view from errorMessage.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import app.adapters.AlbumAdapter;
import app.models.Album;
import app.models.Artist;
import app.tasks.AlbumsTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Paged grid of one artist's albums (argument "item"), with a button that plays all the artist's
 * songs and an album search in the menu.
 */
public class AlbumsByArtistFragment extends Fragment {

    Artist artist;
    AlbumAdapter adapter;
    ApiClient api;
    /**
     * Backs the adapter; after the first page showResults only notifies the adapter, so every
     * loaded album must end up in this list.
     */
    ArrayList<Album> items = new ArrayList<>();
    RecyclerView recyclerView;
    FrameLayout emptyContainer;
    CircularProgressBar progressBar;
    /**
     * Chooses the error view in updateEmptyState and must be set whenever that runs with items
     * empty.
     */
    String errorMessage;
    int page = 1;
    Boolean loading = false;
    /**
     * Set by an empty page: no further page is asked for.
     */
    Boolean noResults = false;
    /**
     * False until the first page is shown; later pages only refresh the adapter.
     */
    Boolean endReached = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_albums, container, false);
        // Requires an Artist stored as a Serializable under "item" in the arguments.
        artist = (Artist) getArguments().getSerializable("item");
        // Item clicks reach ArtistAlbumClickListener through this ApiClient; its type "all" opens
        // every song of the artist.
        api = new ApiClient(getActivity(), new ArtistAlbumClickListener(this));
        ((TextView) view.findViewById(R.id.tv_artist_name)).setText(artist.getName());
        view.findViewById(R.id.button_play_all).setOnClickListener(new PlayAllClickListener(this));
        emptyContainer = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_albums);
        recyclerView = view.findViewById(R.id.rv_albums);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new AlbumsByArtistScrollListener(this, layoutManager));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new AlbumsByArtistItemClickListener(this)));
        // The first page is requested while the view is built, so every field it uses must be set
        // above.
        loadAlbums();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so only the search entry remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(new AlbumsByArtistQuerySubmitListener(this));
    }

    void loadAlbums() {
        if (api.isNetworkAvailable()) {
            // The artist's id goes in the seventh argument, after the action, the current page and
            // four empty fields.
            new AlbumsTask(new ArtistAlbumsCallback(this), api.buildRequest("artist_albums", page, "", "", "", "", artist.getId(), "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            // No request is sent offline; with nothing loaded the internet error view appears,
            // otherwise the grid stays.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    void showResults() {
        // endReached false means the first page: a new adapter is attached and the empty state
        // chosen; afterwards the existing adapter just redraws.
        if (!endReached) {
            adapter = new AlbumAdapter(getActivity(), items, true);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the grid, or the error view that matches errorMessage when nothing is loaded.
     */
    void updateEmptyState() {
        // Any loaded album shows the grid, whatever errorMessage holds.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        // Clears the previous error view so repeated calls show only one.
        emptyContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView;
        // The server error string picks the server layout; any text other than the two checked
        // strings gets the no-data layout.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyView = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            emptyView = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new AlbumRetryClickListener(this));
        emptyContainer.addView(emptyView);
    }
}
