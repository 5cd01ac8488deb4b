/*
 * Checks MainActivity's home tab lists and banners, its view-all links, and the search screen with
 * its full result lists. Also checks the empty view shown for a server error, for no data and for
 * no network, together with its retry button. Songs are written straight into FavoritesStore to
 * shape the recent list, and taps are checked through the started service or intent and
 * PlaybackState's queue.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.models.Song;

/**
 * The home tab and the search screens, from MainActivity against the stand-in server.
 */
public class HomeSearchTest extends OnlineScreenTest {

    @Test
    public void homeShowsAndPlaysTrendingRecentBannersAndAlbums() {
        // Saved before start so that the home's recent list holds exactly one song.
        new FavoritesStore(app).addRecent(new Song("9", "Quiet Rooms", "", "", "", "", null, null, "", "0", "0", "0", "0", "0", null));
        start();
        HomeFragment home = home();
        // Trending songs, recent songs, albums and artists are compared as one string, so a
        // failure shows all four counts.
        assertEquals("[10, 1, 5, 4]", "[" + home.songs.size() + ", " + home.recentSongs.size() + ", "
                + home.albums.size() + ", " + home.artists.size() + "]");
        layout(home.songsRecyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping a song starts the player service with the play action and makes that song the
        // queue's current one.
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        assertEquals(home.songs.get(2), PlaybackState.playQueue.get(PlaybackState.currentPosition));
        layout(home.recentRecyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Quiet Rooms", PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());
        // a song played since is the newest recent of the home loaded again
        new FavoritesStore(app).addRecent(home.songs.get(2));
        // The home reloads here, and since the song added last gets the largest time and recent
        // songs are read newest first, it is row 0.
        start();
        HomeFragment again = home();
        layout(again.recentRecyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(home.songs.get(2).getTitle(), PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());

        tap(home.albumsRecyclerView, 1);
        assertEquals("Harbour Lights", started().getStringExtra("name"));
        ViewPager pager = home.viewPager;
        // The pager is measured and laid out by hand so that its first banner page exists as a
        // child to click.
        pager.measure(1000, 400);
        pager.layout(0, 0, 1000, 400);
        pager.getChildAt(0).performClick();
        Intent banner = started();
        assertEquals(main.getString(R.string.banner), banner.getStringExtra("type"));
        // The banner screen receives the banner's songs as a serialised list, and this banner has
        // three.
        assertEquals(3, ((ArrayList<?>) banner.getSerializableExtra("songs")).size());
    }

    @Test
    public void viewAllLinksAndShuffleOpenTheFullLists() {
        start();
        View view = home().getView();
        // Each link id is paired with the title its screen is looked up by and with the fragment
        // class it must open.
        int[][] links = {{R.id.tv_home_albums_all, R.string.albums}, {R.id.tv_home_artists_all, R.string.artist},
                {R.id.tv_home_songs_all, R.string.all_songs}};
        Class<?>[] screens = {AlbumsFragment.class, ArtistsFragment.class, OnlineSongsFragment.class};
        for (int i = 0; i < links.length; i++) {
            view.findViewById(links[i][0]).performClick();
            assertEquals(screens[i], fragment(links[i][1]).getClass());
            // Pops back to the home so that each link is clicked from the same view.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
        view.findViewById(R.id.tv_home_recent_all).performClick();
        assertEquals(RecentSongsFragment.class, fragment(R.string.recently_played).getClass());
    }

    @Test
    public void searchShowsCountsAndEachFullList() {
        start();
        home().getView().findViewById(R.id.tv_home_search).performClick();
        SearchFragment search = (SearchFragment) fragment(R.string.search);
        assertTrue(search.getView().isShown());
        ((SearchView) search.getView().findViewById(R.id.search_view)).setQuery("tide", true);
        waitFor(() -> search.resultsView.getVisibility() == View.VISIBLE);
        // The counts for "tide" are songs, then artists, then albums, each shown in brackets.
        assertEquals("(3) (1) (0)", search.songsCount.getText() + " " + search.artistsCount.getText() + " "
                + search.albumsCount.getText());

        search.getView().findViewById(R.id.tv_search_songs_all).performClick();
        SearchSongsFragment songs = (SearchSongsFragment) fragment(R.string.search_songs);
        // The full song list holds four results, while the summary above counted three.
        waitFor(() -> songs.songs.size() == 4);
        assertFalse(search.getView().isShown());
        main.onBackPressed();
        assertTrue(search.getView().isShown());
        search.getView().findViewById(R.id.tv_search_artists_all).performClick();
        SearchArtistFragment artists = (SearchArtistFragment) fragment(R.string.search_artist);
        waitFor(() -> artists.items.size() == 1);
        tap(artists.recyclerView, 0);
        AlbumsByArtistFragment albums = (AlbumsByArtistFragment) fragment(R.string.albums);
        waitFor(() -> albums.items.size() == 1);
        assertEquals("Harbour Lights", albums.items.get(0).getName());
    }

    @Test
    public void searchShowsServerErrorNoDataAndNoNetworkWithRetry() {
        start();
        String url = PlaybackState.serverUrl;
        // The request to this address fails, so the empty view shows the server error.
        PlaybackState.serverUrl = "http://127.0.0.1:9/api";
        // The search runs on this query when the fragment is added directly.
        PlaybackState.searchQuery = "zzz";
        SearchFragment search = new SearchFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment, search).commitNow();
        waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.err_server), message(search.emptyView));

        PlaybackState.serverUrl = url;
        // Retrying with the real address reaches the server, which has nothing for "zzz".
        search.emptyView.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> main.getString(R.string.err_no_data_found).equals(message(search.emptyView)));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search.emptyView.findViewById(R.id.btn_empty_try).performClick();
        // No waitFor is needed: with no active network, retry shows the no-connection message at
        // once.
        assertEquals(main.getString(R.string.err_internet_not_conn), message(search.emptyView));
    }

    @Test
    public void homeWithoutNetworkReloadsOnRetry() {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        // Kept so that the network can be restored before the retry.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        start();
        HomeFragment home = (HomeFragment) fragment(R.string.home);
        assertEquals(main.getString(R.string.err_internet_not_conn), message(home.emptyLayout));
        shadowOf(network).setActiveNetworkInfo(connected);
        home.emptyLayout.findViewById(R.id.btn_empty_try).performClick();
        home();
        // The reload after the retry reports itself with the content-updated toast.
        assertEquals(main.getString(R.string.content_updated), ShadowToast.getTextOfLatestToast());
    }
}
