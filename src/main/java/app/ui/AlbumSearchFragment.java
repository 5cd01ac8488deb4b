/*
 * Shows album search results for the shared query in PlaybackState as a two-column grid that loads
 * more pages as it scrolls. onCreateView resets paging and starts the first request.
 * AlbumSearchCallback then appends each page to items and calls showResults or updateEmptyState.
 * The scroll, click, retry and query listeners call back into the package-private fields and
 * loadAlbums. The page, loading and noResults fields are shared between the scroll listener and
 * the callback, so one request runs at a time and paging stops after an empty page.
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

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class AlbumSearchFragment extends Fragment {

    RecyclerView recyclerView;
    AlbumAdapter adapter;
    ArrayList<Album> items;
    ApiClient api;
    CircularProgressBar progressBar;
    FrameLayout emptyContainer;
    /**
     * Must equal one of three localized error strings exactly, because updateEmptyState picks the
     * error layout by string equality.
     */
    String errorMessage;
    /**
     * Next page to request; starts at 1 and is raised by the callback after each non-empty page.
     */
    int page = 1;
    /**
     * Set once a page comes back empty; the scroll listener then requests no more pages.
     */
    Boolean noResults = false;
    Boolean endReached = false;
    /**
     * True from the scroll trigger until the callback ends, so a burst of scroll events makes only
     * one request.
     */
    Boolean loading = false;

    public AlbumSearchFragment() {
    }

    /**
     * Built once with the fragment, so the same listener is attached to every options menu this
     * fragment creates.
     */
    SearchView.OnQueryTextListener queryListener = new AlbumQuerySubmitListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        // A new client for each view, with a listener that points back at this fragment.
        api = new ApiClient(getActivity(), new AlbumSearchApiListener(this));
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search_albums));
        // A fresh list on every view creation, so a recreated view always starts from an empty
        // result set, and paging from the first page.
        items = new ArrayList<>();
        page = 1;
        endReached = false;
        noResults = false;
        emptyContainer = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_albums);
        recyclerView = view.findViewById(R.id.rv_albums);
        // The scroll listener shares this two-column manager to judge when the end of the grid is
        // near.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new AlbumSearchScrollListener(this, gridLayoutManager));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new AlbumItemClickListener(this)));
        loadAlbums();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        SearchView mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        mSearchView.setOnQueryTextListener(queryListener);
    }

    final void loadAlbums() {
        if (api.isNetworkAvailable()) {
            // Requests the page stored in page for the current PlaybackState.searchQuery with type
            // "album"; the remaining positional arguments are empty strings and a trailing null.
            new AlbumsTask(new AlbumSearchCallback(this), api.buildRequest("song_search", page, "", "", PlaybackState.searchQuery, "album", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            // This message selects the internet-error layout, whose retry button calls this method
            // again.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    final void showResults() {
        // While endReached is false, each page builds a new adapter over the whole items list and
        // attaches it, so the grid shows every album loaded so far.
        if (!endReached) {
            adapter = new AlbumAdapter(getActivity(), items, true);
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void updateEmptyState() {
        // With any albums loaded the list is shown; otherwise the empty container is rebuilt with
        // one error layout.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old error views are removed first, so repeated calls don't stack layouts.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView = null;
            // The layout is chosen by comparing errorMessage with the localized no-albums,
            // no-internet and server-error strings.
            if (errorMessage.equals(getString(R.string.err_no_albums_found))) {
                emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                emptyView = inflater.inflate(R.layout.layout_err_server, null);
            }
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // The retry button reruns loadAlbums with the current page and query.
            emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new AlbumSearchRetryClickListener(this));
            emptyContainer.addView(emptyView);
        }
    }
}
