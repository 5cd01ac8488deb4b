/*
 * Lists the latest songs in a vertical list that fetches further pages as the user scrolls, and
 * filters them from the toolbar search view. onCreateView resets paging and calls loadLatest.
 * LatestSongsCallback then appends pages and calls showResults or updateEmptyState.
 * LatestScrollListener and the callback share loading, noResults and page so only one request is
 * in flight. The fragment is registered on the event bus only between onStart and onStop.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SongAdapter;
import app.models.Album;
import app.models.Song;
import app.tasks.SongsTask;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.EventBus;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatestSongsFragment extends Fragment {
    /**
     * Chooses between rebuilding the adapter and notifying it, and lets the callback rebuild the
     * play queue; it starts false and is reset with each new view.
     */
    Boolean endReached;
    ArrayList<Song> items;
    Boolean loading;
    /**
     * Tag for this list, compared with PlaybackState.queueSource to decide whether loaded songs go
     * into the play queue.
     */
    String sortOrder;
    RecyclerView recyclerView;
    /**
     * Set after an empty page to stop further paging.
     */
    Boolean noResults;

    CircularProgressBar progressBar;
    FrameLayout emptyContainer;
    String errorMessage;

    ApiClient api;
    SongAdapter adapter;
    /**
     * Next page to request, starting at 1 and raised after each non-empty page.
     */
    int page;
    /**
     * Set when the options menu is made; the query listener reads it, but only after checking that
     * the adapter exists.
     */
    SearchView searchView;

    /**
     * Built once with the fragment, so every new options menu gets the same listener.
     */
    SearchView.OnQueryTextListener queryListener = new LatestQueryChangeListener(this);

    public LatestSongsFragment() {
        sortOrder = "lat";
        page = 1;
        noResults = false;
        loading = false;
        endReached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_latest, container, false);
        setHasOptionsMenu(true);
        // A new client for each view, whose listener points back at this fragment.
        api = new ApiClient(getActivity(), new LatestApiListener(this));
        // A new view starts a new list, so paging starts again from the first page.
        items = new ArrayList<>();
        page = 1;
        noResults = false;
        endReached = false;
        progressBar = view.findViewById(R.id.pb_latest);
        recyclerView = view.findViewById(R.id.rv_latest);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for this list; the scroll listener shares the layout
        // manager to spot when the end is near.
        recyclerView.setNestedScrollingEnabled(false);
        emptyContainer = view.findViewById(R.id.fl_empty);
        recyclerView.addOnScrollListener(new LatestScrollListener(this, linearLayoutManager));
        // The first page is requested before the view is returned; the callback fills the list
        // when it completes.
        loadLatest();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    final void loadLatest() {
        if (api.isNetworkAvailable()) {
            // Requests the page stored in page with type "latest"; the other positional arguments
            // are empty strings and a trailing null.
            new SongsTask(
                    new LatestSongsCallback(this),
                    api.buildRequest(
                            "latest",
                            page,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            null
                    )
            ).execute();
        } else {
            // This message selects the internet-error layout in updateEmptyState; no page is
            // loading, so a later scroll may ask again.
            errorMessage = getString(R.string.err_internet_not_conn);
            loading = false;
            updateEmptyState();
        }
    }

    final void showResults() {
        // While endReached is false, each page builds a new adapter over all items and attaches
        // it, so the list always shows every song loaded so far.
        if (!endReached) {
            adapter = new SongAdapter(getActivity(), items, new LatestItemListener(this), "online");
            recyclerView.setAdapter(adapter);
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so sticky events reach the
        // fragment only while it is started.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    public void updateEmptyState() {
        // With any songs the list is shown; otherwise the empty container is cleared and refilled
        // with one error layout.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyView = null;
            // The layout is chosen by string equality with the localized no-songs, no-internet and
            // server-error messages; this empty state has no retry button.
            if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
                emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyView = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                emptyView = inflater.inflate(R.layout.layout_err_server, null);
            }
            ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            emptyContainer.addView(emptyView);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album event) {
        // Delivered at registration too, before the first page has made the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The event is removed from the bus after handling.
        EventBus.getInstance().removeStickyEvent(event);
    }
}
