/*
 * Runs one server search for the query stored in PlaybackState and shows the first results of
 * songs, artists and albums in three horizontal rows, or an error view in their place.
 * onCreateView wires the views and listeners, then calls loadData, which checks the network before
 * loadResults starts a SearchTask whose reply goes to SearchResultsCallback. showResults builds
 * the three adapters over the songs, artists and albums fields on its first call and afterwards
 * only notifies them. showError picks its layout from errorMessage, so that field has to hold a
 * value before it runs.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import app.adapters.HomeAlbumAdapter;
import app.adapters.ArtistAdapter;
import app.adapters.ItemListAdapter;
import app.models.Album;
import app.models.Artist;
import app.models.Song;
import app.tasks.SearchTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * Searches songs, artists and albums at once, shows a few of each with their counts and links to
 * each full list.
 */
public class SearchFragment extends Fragment {

    /**
     * Built with SearchResultOpenListener and used both for the network check and for building the
     * search request.
     */
    ApiClient api;
    ArrayList<Song> songs = new ArrayList<>();
    ArrayList<Artist> artists = new ArrayList<>();
    ArrayList<Album> albums = new ArrayList<>();
    TextView songsCount, artistsCount, albumsCount;
    ItemListAdapter songsAdapter;
    ArtistAdapter artistsAdapter;
    HomeAlbumAdapter albumAdapter;
    RecyclerView songsList, artistsList, albumsList;
    View resultsView;
    FrameLayout emptyView;
    CircularProgressBar progressBar;
    String errorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        api = new ApiClient(getActivity(), new SearchResultOpenListener(this));
        resultsView = view.findViewById(R.id.sv_search_results);
        emptyView = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_search);
        songsCount = view.findViewById(R.id.tv_search_songs_count);
        artistsCount = view.findViewById(R.id.tv_search_artists_count);
        albumsCount = view.findViewById(R.id.tv_search_albums_count);
        songsList = setupList(view, R.id.rv_search_songs);
        artistsList = setupList(view, R.id.rv_search_artists);
        albumsList = setupList(view, R.id.rv_search_albums);
        // Only artists and albums get item-touch handling here; song taps go through
        // SearchSongPlayListener, which showResults hands to the songs adapter.
        artistsList.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new ArtistClickListener(this)));
        albumsList.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new AlbumClickListener(this)));
        // Each of the three "all" links gets its own listener, one per result type.
        view.findViewById(R.id.tv_search_songs_all).setOnClickListener(new SearchSongsClickListener(this));
        view.findViewById(R.id.tv_search_artists_all).setOnClickListener(new SearchArtistClickListener(this));
        view.findViewById(R.id.tv_search_albums_all).setOnClickListener(new SearchAlbumsClickListener(this));

        SearchView searchView = view.findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        // The stored query keeps spaces as "%20", and they are turned back into spaces for
        // display, so "blue%20sky" shows as "blue sky". Passing false fills the box without
        // submitting it.
        searchView.setQuery(PlaybackState.searchQuery.replace("%20", " "), false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // This runs on every view creation, so coming back to this fragment searches again.
        loadData();
        return view;
    }

    private RecyclerView setupList(View view, int id) {
        RecyclerView list = view.findViewById(id);
        // A horizontal layout, so each result type scrolls sideways in its own row.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return list;
    }

    /**
     * Searches for the stored query, or shows the no-network view.
     */
    void loadData() {
        // Without a network no request is made. errorMessage gets the no-internet text, which
        // showError matches to the internet error layout.
        if (api.isNetworkAvailable()) {
            loadResults();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            showError();
        }
    }

    void loadResults() {
        // Asks for page 1 of the "search" action, with the stored query as the fifth argument and
        // every other string left empty.
        new SearchTask(new SearchResultsCallback(this), api.buildRequest("search", 1, "", "", PlaybackState.searchQuery, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    /**
     * Binds the three lists, built once and refreshed on later searches.
     */
    void showResults() {
        // With all three lists empty, the error view is shown instead, using whatever errorMessage
        // holds at that moment.
        if (songs.isEmpty() && artists.isEmpty() && albums.isEmpty()) {
            showError();
            return;
        }
        // A null songsAdapter stands for all three adapters, since they are only ever created
        // together in this block.
        if (songsAdapter == null) {
            songsAdapter = new ItemListAdapter(getActivity(), songs, new SearchSongPlayListener(this));
            artistsAdapter = new ArtistAdapter(artists);
            albumAdapter = new HomeAlbumAdapter(albums);
            songsList.setAdapter(songsAdapter);
            artistsList.setAdapter(artistsAdapter);
            albumsList.setAdapter(albumAdapter);
        } else {
            songsAdapter.notifyDataSetChanged();
            artistsAdapter.notifyDataSetChanged();
            albumAdapter.notifyDataSetChanged();
        }
        // Hides any error view left from an earlier failed search.
        emptyView.setVisibility(View.GONE);
        resultsView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error view that matches errorMessage, with a retry button.
     */
    void showError() {
        resultsView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Clears the previous error view first, so repeated errors replace each other instead of
        // stacking.
        emptyView.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View errorView;
        // The layout is chosen by text equality with the string resources: the no-internet text
        // gives the internet layout, the server error text gives the server layout, and any other
        // text gives the no-data layout.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            errorView = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            errorView = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            errorView = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) errorView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        // Retry goes through SearchRetryClickListener, which is built with this fragment.
        errorView.findViewById(R.id.btn_empty_try).setOnClickListener(new SearchRetryClickListener(this));
        emptyView.addView(errorView);
    }
}
