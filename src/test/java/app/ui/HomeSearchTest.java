package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.zaldarel.tutucamilomusic.MainActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.models.Song;

/**
 * The home tab and the search screens, from MainActivity against the stand-in server.
 */
public class HomeSearchTest extends OnlineScreenTest {

    @Test
    public void homeShowsBannersTrendingRecentAlbumsAndArtistsAndPlaysThem() {
        Song recent = new Song("9", "Quiet Rooms", "Mara Vell", "Small Rooms", "", "http://x/9.wav", null, null, "1:00", "0", "0", "0", "0", "0", null);
        new FavoritesStore(app).addRecent(recent);
        start();
        HomeFragment home = home();
        ViewPager pager = home.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Dust on the Dial", home.songs.get(0).getTitle());
        assertEquals(10, home.songs.size());
        assertEquals(5, home.albums.size());
        assertEquals(4, home.artists.size());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_home_recent).getVisibility());

        layout(home.songsRecyclerView).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        assertEquals(home.songs.get(2).getId(), PlaybackState.playQueue.get(PlaybackState.currentPosition).getId());
        layout(home.recentRecyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, PlaybackState.playQueue.size());
        assertEquals("Quiet Rooms", PlaybackState.playQueue.get(0).getTitle());

        tap(home.albumsRecyclerView, 1);
        Intent album = started(SongByCatActivity.class);
        assertEquals(main.getString(R.string.albums), album.getStringExtra("type"));
        assertEquals(home.albums.get(1).getId(), album.getStringExtra("id"));
    }

    @Test
    public void bannerOpensItsSongs() {
        start();
        ViewPager pager = home().viewPager;
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 400);
        View page = pager.getChildAt(0);
        assertEquals("New this week", ((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString());
        page.performClick();
        Intent banner = started(SongByCatActivity.class);
        assertEquals(main.getString(R.string.banner), banner.getStringExtra("type"));
        assertEquals(3, ((java.util.ArrayList<?>) banner.getSerializableExtra("songs")).size());
    }

    @Test
    public void viewAllLinksAndShuffleOpenTheFullLists() {
        start();
        View view = home().getView();
        int[][] links = {{R.id.tv_home_albums_all, R.string.albums}, {R.id.tv_home_artists_all, R.string.artist},
                {R.id.tv_home_songs_all, R.string.all_songs}};
        Class<?>[] screens = {AlbumsFragment.class, ArtistsFragment.class, OnlineSongsFragment.class};
        for (int i = 0; i < links.length; i++) {
            view.findViewById(links[i][0]).performClick();
            assertEquals(screens[i], fragment(links[i][1]).getClass());
            assertEquals(main.getString(links[i][1]), main.getSupportActionBar().getTitle());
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
        SearchView box = search.getView().findViewById(R.id.search_view);
        box.setQuery("tide", true);
        waitFor(shown(search.resultsView));
        assertEquals("(3)", search.songsCount.getText().toString());
        assertEquals("(1)", search.artistsCount.getText().toString());
        assertEquals("(0)", search.albumsCount.getText().toString());
        assertEquals("tide", PlaybackState.searchQuery);

        search.getView().findViewById(R.id.tv_search_songs_all).performClick();
        SearchSongsFragment songs = (SearchSongsFragment) fragment(R.string.search_songs);
        waitFor(() -> songs.songs.size() == 4);
        main.getSupportFragmentManager().popBackStackImmediate();
        search.getView().findViewById(R.id.tv_search_artists_all).performClick();
        SearchArtistFragment artists = (SearchArtistFragment) fragment(R.string.search_artist);
        waitFor(() -> artists.items.size() == 1);
        assertEquals("The Low Tides", artists.items.get(0).getName());
        tap(artists.recyclerView, 0);
        AlbumsByArtistFragment albums = (AlbumsByArtistFragment) fragment(R.string.albums);
        waitFor(() -> albums.items.size() == 1);
        assertEquals("Harbour Lights", albums.items.get(0).getName());
    }

    @Test
    public void searchErrorViewsAndRetry() {
        start();
        home();
        String url = PlaybackState.serverUrl;
        PlaybackState.serverUrl = "http://127.0.0.1:9/api";
        PlaybackState.searchQuery = "zzz";
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment, new SearchFragment(), "s").commitNow();
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("s");
        waitFor(shown(search.emptyView));
        TextView message = search.emptyView.findViewById(R.id.tv_empty_msg);
        assertEquals(main.getString(R.string.err_server), message.getText().toString());

        PlaybackState.serverUrl = url;
        search.emptyView.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> main.getString(R.string.err_no_data_found).equals(
                ((TextView) search.emptyView.findViewById(R.id.tv_empty_msg)).getText().toString()));

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        search.emptyView.findViewById(R.id.btn_empty_try).performClick();
        message = search.emptyView.findViewById(R.id.tv_empty_msg);
        assertEquals(main.getString(R.string.err_internet_not_conn), message.getText().toString());
    }

    @Test
    public void homeWithoutNetworkRetriesWhenBack() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        start();
        HomeFragment home = (HomeFragment) fragment(R.string.home);
        TextView message = home.emptyLayout.findViewById(R.id.tv_empty_msg);
        assertEquals(main.getString(R.string.err_internet_not_conn), message.getText().toString());

        shadowOf(network).setActiveNetworkInfo(connected);
        home.emptyLayout.findViewById(R.id.btn_empty_try).performClick();
        waitFor(shown(home.contentLayout));
        assertEquals(main.getString(R.string.content_updated), ShadowToast.getTextOfLatestToast());
    }
}
