package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import app.adapters.HomeAlbumAdapter;
import app.adapters.ArtistAdapter;
import app.adapters.HomePagerAdapter;
import app.adapters.ItemListAdapter;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import app.tasks.HomeTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * The home tab: banner pager, trending and recent songs, albums and artists, each with a link to
 * its full list, and a search bar.
 */
public class HomeFragment extends Fragment {

    /**
     * showSections hides the section of each of these lists that is empty, and the banner pager
     * when banners is empty.
     */
    ArrayList<Banner> banners = new ArrayList<>();
    ArrayList<Album> albums = new ArrayList<>();
    ArrayList<Artist> artists = new ArrayList<>();
    ArrayList<Song> songs = new ArrayList<>();
    ArrayList<Song> recentSongs = new ArrayList<>();
    /**
     * The list a played song came from ("trend" or "recent"), kept in the queue's source.
     */
    String category = "";
    FavoritesStore favorites;
    /**
     * Besides gating taps, it supplies the network check and the request builder used by
     * requestHome.
     */
    ApiClient itemClickHandler;
    /**
     * True while a load asked for by the retry button runs.
     */
    Boolean refreshRequest = false;
    HomePagerAdapter pagerAdapter;
    ViewPager viewPager;
    ArtistAdapter artistAdapter;
    RecyclerView artistsRecyclerView;
    ItemListAdapter songsAdapter;
    RecyclerView songsRecyclerView;
    ItemListAdapter recentAdapter;
    RecyclerView recentRecyclerView;
    HomeAlbumAdapter albumAdapter;
    RecyclerView albumsRecyclerView;
    View contentLayout;
    FrameLayout emptyLayout;
    CircularProgressBar progressBar;
    /**
     * Compared by text with the no-internet string to pick which error layout is shown.
     */
    String errorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        favorites = new FavoritesStore(getActivity());
        // Song, album, artist and banner taps all pass the same ad gate before the home handler.
        itemClickHandler = new ApiClient(getActivity(), new HomeItemClickListener(this));

        contentLayout = view.findViewById(R.id.sv_home);
        emptyLayout = view.findViewById(R.id.fl_empty);
        progressBar = view.findViewById(R.id.pb_home);
        viewPager = view.findViewById(R.id.vp_home);
        songsRecyclerView = setupList(view, R.id.rv_home_songs);
        recentRecyclerView = setupList(view, R.id.rv_home_recent);
        albumsRecyclerView = setupList(view, R.id.rv_home_albums);
        artistsRecyclerView = setupList(view, R.id.rv_home_artists);
        // Album and artist taps come through touch listeners on their lists; none are added to the
        // song lists here.
        albumsRecyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new HomeAlbumClickListener(this)));
        artistsRecyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new HomeArtistClickListener(this)));

        view.findViewById(R.id.tv_home_search).setOnClickListener(new SearchClickListener(this));
        view.findViewById(R.id.tv_home_songs_all).setOnClickListener(new AllSongsClickListener(this));
        view.findViewById(R.id.tv_home_recent_all).setOnClickListener(new RecentAllClickListener(this));
        view.findViewById(R.id.tv_home_albums_all).setOnClickListener(new AlbumsMoreClickListener(this));
        view.findViewById(R.id.tv_home_artists_all).setOnClickListener(new ArtistsMoreClickListener(this));

        // Each new view starts its own request as soon as the view is made.
        requestHome();
        return view;
    }

    /**
     * Gives a home list a horizontal layout manager; no adapter is set here.
     */
    private RecyclerView setupList(View view, int id) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        return list;
    }

    /**
     * Asks the server for the home feed, or shows the no-network view.
     */
    void requestHome() {
        if (itemClickHandler.isNetworkAvailable()) {
            // An empty user id is sent when logged out, or when logged in with no user object.
            String userId = PlaybackState.isLoggedIn && PlaybackState.currentUser != null ? PlaybackState.currentUser.getId() : "";
            // Page 1 of the "home" action; of the string fields only the user id is filled.
            new HomeTask(new HomeLoadListener(this), itemClickHandler.buildRequest("home", 1, "", "", "", "", "", "", "", "", "", "", "", "", "", userId, "", null)).execute();
        } else {
            // Offline, no request is made; the error view's retry button calls requestHome again.
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    /**
     * Shows only the sections that have items once the home lists are filled.
     */
    void showSections() {
        // getView is null after the view is destroyed, so this must only run while the view
        // exists.
        View view = getView();
        view.findViewById(R.id.vp_home).setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ll_home_songs).setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ll_home_recent).setVisibility(recentSongs.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ll_home_albums).setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ll_home_artists).setVisibility(artists.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the error view that matches errorMessage, with a retry button.
     */
    void updateEmptyState() {
        // A retry that failed again is not reported as updated.
        refreshRequest = false;
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyView;
        // errorMessage must equal the no-internet string exactly to get the internet layout; any
        // other text gets the server layout.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyView = inflater.inflate(R.layout.layout_err_internet, null);
        } else {
            emptyView = inflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) emptyView.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        emptyView.findViewById(R.id.btn_empty_try).setOnClickListener(new HomeRetryClickListener(this));
        emptyLayout.addView(emptyView);
    }

    /**
     * Opens search over the dashboard, kept on the back stack under the search tag.
     */
    void showSearch() {
        // The dashboard must be attached under the dashboard tag, or the cast yields null and the
        // next call throws.
        MainNavigationFragment dashboard = (MainNavigationFragment) getFragmentManager().findFragmentByTag(getString(R.string.dashboard));
        dashboard.showFragment(new SearchFragment(), getString(R.string.search));
    }
}
