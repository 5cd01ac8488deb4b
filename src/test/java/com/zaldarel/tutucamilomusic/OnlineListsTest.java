package com.zaldarel.tutucamilomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The server's lists (categories, latest and all songs, albums, playlists) opened from the drawer or
 * the dashboard of MainActivity against the stand-in backend, their songs and a song's menu; then
 * paging, filtering, the error views and the unauthorised reply.
 */
public class OnlineListsTest extends AppTestBase {
    Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        PlaybackState.playQueue.clear();
        PlaybackState.queueSource = "";
        PlaybackState.currentPosition = 0;
    }

    MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    Fragment open(MainActivity main, int navId, int titleId) {
        if (navId == 0) {
            ((SpaceNavigationView) main.findViewById(R.id.space)).changeCurrentItem(titleId == R.string.latest ? 3 : 2);
        } else {
            main.navigationView.getMenu().performIdentifierAction(navId, 0);
        }
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(titleId));
    }

    /** The list laid out on a large screen, so a layout pass shows every row and asks for the next page. */
    static RecyclerView list(View root, int id) {
        RecyclerView view = root.findViewById(id);
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 5000);
        return view;
    }

    static int count(View root, int id) {
        return list(root, id).getAdapter() == null ? -1 : list(root, id).getAdapter().getItemCount();
    }

    static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
    }

    static void filter(Fragment fragment, String text, boolean submit) {
        MenuBuilder menu = new MenuBuilder(fragment.getActivity());
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        search.setIconified(false);
        search.setQuery(text, submit);
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the app opened, past the interstitial that the click gate may show. */
    <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent.getComponent().getClassName().equals(InterstitialActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void playRow(RecyclerView songs, int position, int queueSize) {
        songs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_songlist).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        assertEquals(queueSize, PlaybackState.playQueue.size());
        assertTrue(PlaybackState.isServerQueue);
    }

    static String errorText(View root) {
        return ((TextView) root.findViewById(R.id.fl_empty).findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    @Test
    public void categoriesGridFilteredAndACategorysSongsPlayed() {
        Fragment categories = open(main(), 0, R.string.categories);
        waitFor(() -> count(categories.getView(), R.id.rv_cat) == 4);
        filter(categories, "ro", false);
        waitFor(() -> count(categories.getView(), R.id.rv_cat) == 1);
        tap(list(categories.getView(), R.id.rv_cat), 0);
        SongByCatActivity rock = next(SongByCatActivity.class);
        assertEquals("Rock", rock.getSupportActionBar().getTitle());
        View content = rock.findViewById(android.R.id.content);
        waitFor(() -> count(content, R.id.rv_song_by_cat) == 3);
        playRow(list(content, R.id.rv_song_by_cat), 2, 3);
        assertEquals("Rust Belt Radio", PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());
    }

    @Test
    public void latestPagedToTheEndThenFilteredAndPlayed() {
        Fragment latest = open(main(), 0, R.string.latest);
        waitFor(() -> count(latest.getView(), R.id.rv_latest) == 10);
        // the third page is empty: paging stops there (each layout pass may ask for the next page)
        waitFor(() -> count(latest.getView(), R.id.rv_latest) == 14 && (Boolean) field(latest, "noResults"));
        assertEquals(View.GONE, latest.getView().findViewById(R.id.fl_empty).getVisibility());
        filter(latest, "glass", false);
        waitFor(() -> count(latest.getView(), R.id.rv_latest) == 1);
        playRow(list(latest.getView(), R.id.rv_latest), 0, 14);
        assertEquals("Glass Garden", PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());

        MainActivity main = (MainActivity) latest.getActivity();
        Fragment all = open(main, R.id.nav_allsongs, R.string.all_songs);
        waitFor(() -> count(all.getView(), R.id.rv_song_by_cat) == 14 && (Boolean) field(all, "noSongs"));
        filter(all, "neon", false);
        waitFor(() -> count(all.getView(), R.id.rv_song_by_cat) == 1);
    }

    @Test
    public void albumsPagedSearchedAndAnAlbumsSongsShown() throws Exception {
        MainActivity main = main();
        Fragment albums = open(main, R.id.nav_albums, R.string.albums);
        // five albums; the empty second page ends the paging and removes the loading row
        waitFor(() -> count(albums.getView(), R.id.rv_albums) == 5 && (Boolean) field(albums, "endReached"));
        filter(albums, "nothing like this", true);
        Fragment search = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.search_albums));
        waitFor(() -> errorText(search.getView()).equals(main.getString(R.string.err_no_albums_found)));
        filter(search, "blue", true);
        waitFor(() -> count(search.getView(), R.id.rv_albums) >= 1);
        tap(list(search.getView(), R.id.rv_albums), 0);
        SongByCatActivity album = next(SongByCatActivity.class);
        assertEquals("Blue Hours", album.getSupportActionBar().getTitle());
        waitFor(() -> count(album.findViewById(android.R.id.content), R.id.rv_song_by_cat) == 3);
    }

    @Test
    public void serverPlaylistsFilteredAndAPlaylistsSongsPagedAndPlayed() {
        Fragment playlists = open(main(), R.id.nav_playlist, R.string.playlist);
        waitFor(() -> count(playlists.getView(), R.id.rv_playlist) == 3);
        filter(playlists, "foc", false);
        waitFor(() -> count(playlists.getView(), R.id.rv_playlist) == 1);
        tap(list(playlists.getView(), R.id.rv_playlist), 0);
        SongByServerPlaylistActivity focus = next(SongByServerPlaylistActivity.class);
        assertEquals("Focus", focus.titleTextView.getText().toString());
        View content = focus.findViewById(android.R.id.content);
        waitFor(() -> count(content, R.id.rv_playlist_songs) == 4);
        // the scroll asks for page 2, which is empty and ends the paging
        waitFor(() -> count(content, R.id.rv_playlist_songs) == 4 && focus.noMoreSongs);
        playRow(list(content, R.id.rv_playlist_songs), 3, 4);
        assertEquals("Quiet Rooms", PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());
    }

    @Test
    public void songMenuQueuesAddsToAPlaylistDownloadsSharesAndSearchesYouTube() throws Exception {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youtube);
        Fragment latest = open(main(), 0, R.string.latest);
        waitFor(() -> count(latest.getView(), R.id.rv_latest) >= 10);
        RecyclerView songs = list(latest.getView(), R.id.rv_latest);
        String title = ((java.util.List<app.models.Song>) field(latest, "items")).get(0).getTitle();

        menuItem(songs, R.id.popup_add_queue);
        assertEquals(title, PlaybackState.playQueue.get(PlaybackState.playQueue.size() - 1).getTitle());
        assertEquals(app.getString(R.string.add_to_queue), ShadowToast.getTextOfLatestToast());

        menuItem(songs, R.id.popup_add_song);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        find(name.getWindow().getDecorView(), EditText.class).setText("Mix");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        FavoritesStore store = new FavoritesStore(app);
        assertEquals("Mix", store.getPlaylists(true).get(0).getName());
        assertEquals(title, store.getPlaylistSongs(store.getPlaylists(true).get(0).getId(), true).get(0).getTitle());

        menuItem(songs, R.id.popup_download);
        waitFor(() -> store.getDownloads().size() == 1);

        menuItem(songs, R.id.popup_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(title));

        menuItem(songs, R.id.popup_youtube);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(youtube.packageName, search.getPackage());
        assertEquals(title, search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void errorViewsForNoNetworkAndServerErrorRetryUntilLoaded() {
        MainActivity main = main();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Fragment categories = open(main, 0, R.string.categories);
        assertEquals(main.getString(R.string.err_internet_not_conn), errorText(categories.getView()));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        String url = PlaybackState.serverUrl;
        PlaybackState.serverUrl = "http://127.0.0.1:1/api";
        retry(categories.getView());
        waitFor(() -> errorText(categories.getView()).equals(main.getString(R.string.err_server)));
        PlaybackState.serverUrl = url;
        retry(categories.getView());
        waitFor(() -> count(categories.getView(), R.id.rv_cat) == 4);

        PlaybackState.serverUrl = "http://127.0.0.1:1/api";
        tap(list(categories.getView(), R.id.rv_cat), 0);
        View pop = next(SongByCatActivity.class).findViewById(android.R.id.content);
        waitFor(() -> errorText(pop).equals(main.getString(R.string.err_server)));
        PlaybackState.serverUrl = url;
        retry(pop);
        waitFor(() -> count(pop, R.id.rv_song_by_cat) == 4);
    }

    static void retry(View root) {
        root.findViewById(R.id.fl_empty).findViewById(R.id.btn_empty_try).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unauthorisedReplyShowsTheSessionDialogInsteadOfTheList() throws Exception {
        HttpServer blocked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        blocked.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            while (in.read() != -1) {
                // the request is read whole before the reply
            }
            byte[] body = "{\"status\":\"1\",\"code\":\"-1\",\"message\":\"Blocked\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        blocked.start();
        try {
            MainActivity main = main();
            PlaybackState.serverUrl = "http://127.0.0.1:" + blocked.getAddress().getPort() + "/api";
            int[][] screens = {{R.id.nav_albums, R.string.albums, R.id.rv_albums},
                    {R.id.nav_playlist, R.string.playlist, R.id.rv_playlist}, {0, R.string.latest, R.id.rv_latest}};
            for (int[] screen : screens) {
                ShadowDialog.reset();
                Fragment fragment = open(main, screen[0], screen[1]);
                waitFor(() -> ShadowDialog.getLatestDialog() != null && "Blocked".equals(
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
                assertEquals(-1, count(fragment.getView(), screen[2]));
            }
        } finally {
            blocked.stop(0);
        }
    }

    /** Opens row 0's menu and chooses the item from the shown popup. */
    static void menuItem(RecyclerView songs, int itemId) {
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_songlist_option).performClick();
        ShadowLooper.idleMainLooper();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        ListView items = find(views.get(views.size() - 1), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
