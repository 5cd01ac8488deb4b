/*
 * Lists artists for the query stored in PlaybackState.searchQuery in a three-column grid that
 * loads page by page. onCreateView sets the title, wires scrolling and taps, and requests the
 * first page through ArtistsTask, whose results go to ArtistListCallback. showResults creates the
 * adapter on the first page and only notifies it afterwards. updateEmptyState swaps in an error
 * view chosen by errorMessage when no artist is loaded.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import app.adapters.CategoryAdapter;
import app.models.Artist;
import app.tasks.ArtistsTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Paged grid of the artists matching the stored search query; a tap opens the artist's albums.
 */
public class SearchArtistFragment extends Fragment {

    /**
     * Shared by reference with CategoryAdapter. After the first page showResults only notifies the
     * adapter, so later pages must be added to this same list.
     */
    ArrayList<Artist> items = new ArrayList<>();
    CategoryAdapter adapter;
    ApiClient api;
    RecyclerView recyclerView;
    FrameLayout emptyContainer;
    CircularProgressBar progressBar;
    String errorMessage;
    /**
     * The server action and the screen title; ArtistsFragment lists every artist instead.
     */
    String action = "song_search";
    int title = R.string.search_artist;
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
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        api = new ApiClient(getActivity(), new ArtistAlbumsOpenListener(this));
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(title));
        emptyContainer = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_cat);
        recyclerView = view.findViewById(R.id.rv_cat);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new SearchArtistScrollListener(this, layoutManager));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new ArtistGridClickListener(this)));
        loadArtists();
        return view;
    }

    void loadArtists() {
        if (api.isNetworkAvailable()) {
            // Sends the action, the current page, the stored search query and the type "artist";
            // every other field is empty. Without a network, no request is made and the error view
            // is shown at once.
            new ArtistsTask(new ArtistListCallback(this), api.buildRequest(action, page, "", "", PlaybackState.searchQuery, "artist", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    void showResults() {
        // While endReached is false there is no adapter yet, so one is created and the list or
        // error view is shown. Later pages only notify the adapter, without rechecking the empty
        // state.
        if (!endReached) {
            adapter = new CategoryAdapter(getActivity(), items);
            recyclerView.setAdapter(adapter);
            // On an empty first page this shows an error view, which needs errorMessage to be set.
            updateEmptyState();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the list, or the error view that matches errorMessage when nothing is loaded.
     */
    void updateEmptyState() {
        // Any loaded artist wins over errorMessage.
        if (items.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        // Cleared so repeated calls keep a single message view.
        emptyContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView;
        // errorMessage must be non-null here. Matching the no-internet or server string picks that
        // layout, and any other message gets the no-data one.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyView = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            emptyView = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            emptyView = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        // The retry button is wired on every layout, the no-data one included.
        emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new ArtistRetryClickListener(this));
        emptyContainer.addView(emptyView);
    }
}
