/*
 * Drives MainActivity under Robolectric against the server at PlaybackState.serverUrl to check the
 * online list screens. Each test opens a screen with open(), waits with waitFor until a list's
 * adapter count reaches a value, and may then filter with search(), tap a row, follow the started
 * screen with next() and play a song with play(). The helpers share the app and main fields set in
 * reset(). Each list read lays the RecyclerView out again at 1000 by 5000, so rows are bound and a
 * layout pass can ask for the next page. PlaybackState is static and shared with the app, so tests
 * that change serverUrl save it and put it back.
 */
package com.zaldarel.tutucamilomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.irfaan008.irbottomnavigation.SpaceNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.models.Album;

/**
 * The server's lists opened from the drawer or the dashboard of MainActivity, their songs and a
 * song's menu; paging, filtering, the error views and the unauthorised reply.
 */
public class OnlineListsTest extends AppTestBase {
    /**
     * Put into PlaybackState.serverUrl so that requests fail; the error test expects the
     * err_server message while it is set.
     */
    static final String DEAD = "http://127.0.0.1:1/api";
    Application app;
    MainActivity main;

    /**
     * The static play queue, its source and its position are emptied first, because earlier tests
     * leave songs there. setup() then creates, starts and resumes a new MainActivity, and idling
     * the looper lets its first screen attach. Picasso's provider is set up before any screen
     * loads images.
     */
    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        PlaybackState.playQueue.clear();
        PlaybackState.queueSource = "";
        PlaybackState.currentPosition = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A navId of 0 uses the bottom bar, where the index is titleId's place in home, recently
     * played, categories, latest; for example R.string.latest selects item 3. Any other navId is
     * run as a drawer menu item. The screen is then found by its fragment tag, which is its title
     * string.
     */
    View open(int navId, int titleId) {
        if (navId == 0) {
            ((SpaceNavigationView) main.findViewById(R.id.space)).changeCurrentItem(
                    Arrays.asList(R.string.home, R.string.recently_played, R.string.categories, R.string.latest).indexOf(titleId));
        } else {
            main.navigationView.getMenu().performIdentifierAction(navId, 0);
        }
        ShadowLooper.idleMainLooper();
        return fragment(titleId).getView();
    }

    /**
     * Returns null when no fragment carries that title string as its tag.
     */
    Fragment fragment(int titleId) {
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(titleId));
    }

    /** Laid out tall enough for every row; a layout pass may ask for the next page. */
    static RecyclerView list(View root, int id) {
        RecyclerView view = root.findViewById(id);
        // Exact specs fix the size whatever the parent is, so layout binds every row that fits in
        // 5000 pixels. Each call lays the list out again, which binds rows that changed since the
        // last call.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 5000);
        return view;
    }

    /**
     * -1 means no adapter has been set yet; the unauthorised test expects this. The count can
     * include a row that is not a song: the offline test expects 11 after 10 songs.
     */
    static int count(View root, int id) {
        RecyclerView.Adapter rows = list(root, id).getAdapter();
        return rows == null ? -1 : rows.getItemCount();
    }

    /**
     * The row is found once, then a down and an up are sent through the RecyclerView itself at 5
     * pixels inside that first row. Any touch handling the list has therefore sees a tap there.
     */
    static void tap(View root, int id) {
        View row = list(root, id).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list(root, id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 5, row.getTop() + 5, 0));
        }
    }

    static void search(Fragment fragment, String text, boolean submit) {
        // A fresh menu is built through the fragment's own onCreateOptionsMenu to reach its
        // SearchView. With submit true the submit callback fires, which the albums test uses to
        // move to the search_albums screen; with false only the text change is delivered and the
        // list filters in place.
        MenuBuilder menu = new MenuBuilder(fragment.getActivity());
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        search.setIconified(false);
        search.setQuery(text, submit);
        ShadowLooper.idleMainLooper();
    }

    /** The screen opened, past any interstitial of the click gate. */
    <T extends Activity> View next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // At most one interstitial is skipped; when the first recorded start is one, the wanted
        // screen is the start after it.
        if (intent.getComponent().getClassName().equals(InterstitialActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric only records started intents, so the intent is built into a new activity
        // here and resumed, and its content root is returned for the list helpers.
        return Robolectric.buildActivity(type, intent).setup().get().findViewById(android.R.id.content);
    }

    void play(View root, int id, int row, String title, int queueSize) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so list()
        // lays the view out first. The play is checked through the started service's action, the
        // queue size, the song at currentPosition and the server-queue flag.
        list(root, id).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_songlist).performClick();
        assertEquals("action.ACTION_PLAY", shadowOf(app).getNextStartedService().getAction());
        assertEquals(queueSize, PlaybackState.playQueue.size());
        assertEquals(title, PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());
        assertTrue(PlaybackState.isServerQueue);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The fragment's view made again, as when the screen comes back. */
    static View remake(Fragment screen) {
        // Detaching destroys the fragment's view while the fragment object and its fields stay.
        // Attaching builds the view again, and commitNow runs each step at once, so getView
        // returns the new view.
        screen.getParentFragmentManager().beginTransaction().detach(screen).commitNow();
        screen.getParentFragmentManager().beginTransaction().attach(screen).commitNow();
        return screen.getView();
    }

    static Object field(Fragment target, String name) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so the name must be declared
        // there and not in a superclass.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void categoriesGridFilteredAndACategorysSongsPlayed() {
        View categories = open(0, R.string.categories);
        // Four categories load. The query "ro" leaves one, which opens SongByCatActivity with 3
        // songs, and its third row (position 2) is played.
        waitFor(() -> count(categories, R.id.rv_cat) == 4);
        search(fragment(R.string.categories), "ro", false);
        waitFor(() -> count(categories, R.id.rv_cat) == 1);
        tap(categories, R.id.rv_cat);
        View rock = next(SongByCatActivity.class);
        waitFor(() -> count(rock, R.id.rv_song_by_cat) == 3);
        play(rock, R.id.rv_song_by_cat, 2, "Rust Belt Radio", 3);
    }

    @Test
    public void latestPagedToTheEmptyPageFilteredAndPlayed() {
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored after the offline step.
        NetworkInfo network = net.getActiveNetworkInfo();
        View first = open(0, R.string.latest);
        waitFor(() -> count(first, R.id.rv_latest) == 10);
        // the next page is asked for offline; back online, the list asks again once it changes
        shadowOf(net).setActiveNetworkInfo(null);
        // The empty network makes the next page request happen while offline; the network is
        // restored before the filter changes the list.
        ShadowLooper.idleMainLooper();
        shadowOf(net).setActiveNetworkInfo(network);
        search(fragment(R.string.latest), "glass", false);
        // Any count below 10 shows that the filter ran. The empty query afterwards brings back
        // every row, and by then paging has reached 14 songs and the fragment's noResults is true.
        waitFor(() -> count(first, R.id.rv_latest) < 10);
        search(fragment(R.string.latest), "", false);
        waitFor(() -> count(first, R.id.rv_latest) == 14 && (Boolean) field(fragment(R.string.latest), "noResults"));
        // a view made again (as when the screen comes back) pages from the first page
        Fragment screen = fragment(R.string.latest);
        View latest = remake(screen);
        waitFor(() -> count(latest, R.id.rv_latest) == 14 && (Boolean) field(screen, "noResults"));
        search(screen, "glass", false);
        waitFor(() -> count(latest, R.id.rv_latest) == 1);
        play(latest, R.id.rv_latest, 0, "Glass Garden", 14);
    }

    @Test
    public void aListsViewMadeAgainPagesItsRowsAgain() {
        // Each row holds the navId (0 means the bottom bar), the title string, the list id, the
        // expected row count and the name of the fragment's boolean field that the test waits to
        // be true.
        Object[][] screens = {{0, R.string.categories, R.id.rv_cat, 4, "endReached"},
                {R.id.nav_albums, R.string.albums, R.id.rv_albums, 5, "endReached"},
                {R.id.nav_playlist, R.string.playlist, R.id.rv_playlist, 3, "endReached"},
                {R.id.nav_allsongs, R.string.all_songs, R.id.rv_song_by_cat, 14, "noSongs"}};
        for (Object[] screen : screens) {
            View first = open((Integer) screen[0], (Integer) screen[1]);
            // Waiting for the field as well as the count lets the first view finish loading before
            // it is remade. The second view must then reach the same count.
            waitFor(() -> count(first, (Integer) screen[2]) == (Integer) screen[3]
                    && (Boolean) field(fragment((Integer) screen[1]), (String) screen[4]));
            View again = remake(fragment((Integer) screen[1]));
            waitFor(() -> count(again, (Integer) screen[2]) == (Integer) screen[3]);
        }
    }

    @Test
    public void allSongsFilteredWhileTheLoadingRowWaitsOffline() {
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        View all = open(R.id.nav_allsongs, R.string.all_songs);
        waitFor(() -> count(all, R.id.rv_song_by_cat) == 10);
        shadowOf(net).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper();
        // Checked right after the looper idles, with no waiting: offline, the list shows its 10
        // songs plus one more row. The filter still narrows the list to the one match.
        assertEquals(11, count(all, R.id.rv_song_by_cat));
        search(fragment(R.string.all_songs), "glass", false);
        waitFor(() -> count(all, R.id.rv_song_by_cat) == 1);
    }

    @Test
    public void aPlayerEventPendingAsAListOpensIsTakenBeforeItsFirstPage() throws Exception {
        // reset() emptied the queue, so this waits until the running app has filled it again.
        waitFor(() -> PlaybackState.playQueue.size() > 0);
        // the screens of earlier tests, never stopped, still listen on the app's one bus
        java.lang.reflect.Field listeners = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        listeners.setAccessible(true);
        for (Object listener : ((java.util.Map<?, ?>) listeners.get(EventBus.getInstance())).keySet().toArray()) {
            // Only fragments are unregistered; any other subscriber stays on the bus.
            if (listener instanceof Fragment) {
                EventBus.getInstance().unregister(listener);
            }
        }
        // Each list screen is opened from home just after a sticky Album is posted. The null check
        // afterwards shows that the screen took the event and removed it while opening.
        int[][] screens = {{0, R.string.recently_played}, {0, R.string.latest}, {R.id.nav_allsongs, R.string.all_songs}};
        for (int[] screen : screens) {
            open(0, R.string.home);
            EventBus.getInstance().postSticky(new Album("", "", "", ""));
            open(screen[0], screen[1]);
            assertNull(EventBus.getInstance().getStickyEvent(Album.class));
        }
    }

    @Test
    public void albumsPagedSearchedAndAnAlbumsSongsShown() {
        View albums = open(R.id.nav_albums, R.string.albums);
        // 5 = the empty second page ended the paging and removed the loading row
        waitFor(() -> count(albums, R.id.rv_albums) == 5);
        // Submitting moves to the search_albums screen. A query that matches nothing shows the
        // no-albums message there.
        search(fragment(R.string.albums), "nothing like this", true);
        View found = fragment(R.string.search_albums).getView();
        waitFor(() -> text(found, R.id.tv_empty_msg).equals(main.getString(R.string.err_no_albums_found)));
        search(fragment(R.string.search_albums), "blue", true);
        // At least one match is needed, but the number is not fixed; it is kept in albumsFound,
        // and the remade view must show the same number.
        waitFor(() -> count(found, R.id.rv_albums) >= 1 && (Boolean) field(fragment(R.string.search_albums), "noResults"));
        int albumsFound = count(found, R.id.rv_albums);
        View again = remake(fragment(R.string.search_albums));
        waitFor(() -> count(again, R.id.rv_albums) == albumsFound);
        tap(again, R.id.rv_albums);
        View album = next(SongByCatActivity.class);
        waitFor(() -> count(album, R.id.rv_song_by_cat) == 3);
        play(album, R.id.rv_song_by_cat, 0, "Lantern Street", 3);
    }

    @Test
    public void serverPlaylistsFilteredAndAPlaylistsSongsPagedAndPlayed() {
        View playlists = open(R.id.nav_playlist, R.string.playlist);
        // Three playlists load. "foc" leaves one, and tapping it opens
        // SongByServerPlaylistActivity for the playlist titled Focus.
        waitFor(() -> count(playlists, R.id.rv_playlist) == 3);
        search(fragment(R.string.playlist), "foc", false);
        waitFor(() -> count(playlists, R.id.rv_playlist) == 1);
        tap(playlists, R.id.rv_playlist);
        View focus = next(SongByServerPlaylistActivity.class);
        assertEquals("Focus", text(focus, R.id.tv_playlist_title));
        // page 2 is empty and ends the paging
        waitFor(() -> count(focus, R.id.rv_playlist_songs) == 4
                && ((SongByServerPlaylistActivity) focus.getContext()).noMoreSongs);
        play(focus, R.id.rv_playlist_songs, 3, "Quiet Rooms", 4);
    }

    @Test
    public void songMenuQueuesAddsToAPlaylistDownloadsSharesAndSearchesYouTube() {
        // A package with this name is installed in the shadow package manager. The YouTube search
        // intent is later expected to target it.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youtube);
        View latest = open(0, R.string.latest);
        waitFor(() -> count(latest, R.id.rv_latest) >= 10);
        // The first row's title is what each menu action below is checked against.
        String title = text(list(latest, R.id.rv_latest).getChildAt(0), R.id.tv_songlist_name);

        // Each menu() call opens the first row's menu afresh and picks one item, so the actions
        // run one after another on the same song.
        menu(latest, R.id.popup_add_queue);
        assertEquals(title, PlaybackState.playQueue.get(PlaybackState.playQueue.size() - 1).getTitle());
        assertEquals(app.getString(R.string.add_to_queue), ShadowToast.getTextOfLatestToast());

        menu(latest, R.id.popup_add_song);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the playlist chooser leads to a second dialog holding a name field. Confirming
        // that dialog stores a playlist named Mix that holds the song.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(name.getWindow().getDecorView())).setText("Mix");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The store is read anew from the app's data, so the playlist and its song must have been
        // saved.
        FavoritesStore store = new FavoritesStore(app);
        assertEquals("Mix", store.getPlaylists(true).get(0).getName());
        assertEquals(title, store.getPlaylistSongs(store.getPlaylists(true).get(0).getId(), true).get(0).getTitle());

        menu(latest, R.id.popup_download);
        waitFor(() -> store.getDownloads().size() == 1);

        menu(latest, R.id.popup_share);
        // The share is started as a chooser, whose EXTRA_INTENT holds the send intent carrying the
        // title.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(title));

        menu(latest, R.id.popup_youtube);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(youtube.packageName, search.getPackage());
        assertEquals(title, search.getStringExtra(SearchManager.QUERY));
    }

    static void menu(View root, int itemId) {
        // The option icon of the first row of rv_latest is clicked whatever root is passed. The
        // popup is then taken to be the last view in the window manager's list, the newest window.
        list(root, R.id.rv_latest).getChildAt(0).findViewById(R.id.iv_songlist_option).performClick();
        ShadowLooper.idleMainLooper();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(root.getContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView items = find(windows.get(windows.size() - 1));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Every adapter item whose MenuItem id matches is clicked; an id missing from the menu
            // clicks nothing.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root) {
        // Depth-first search that returns the first ListView or EditText in child order, or null
        // if there is none. The caller's T decides the cast, so a mismatch fails at the caller
        // with ClassCastException.
        if (root instanceof ListView || root instanceof EditText) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void errorViewsForNoNetworkAndServerErrorThenRetryLoads() {
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = net.getActiveNetworkInfo();
        // The network is removed before the screen opens, so the first load shows the
        // not-connected message.
        shadowOf(net).setActiveNetworkInfo(null);
        View categories = open(0, R.string.categories);
        assertEquals(main.getString(R.string.err_internet_not_conn), text(categories, R.id.tv_empty_msg));
        shadowOf(net).setActiveNetworkInfo(network);
        // The working URL is saved so that each failing step can be followed by a retry that
        // loads.
        String url = PlaybackState.serverUrl;
        PlaybackState.serverUrl = DEAD;
        categories.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> text(categories, R.id.tv_empty_msg).equals(main.getString(R.string.err_server)));
        PlaybackState.serverUrl = url;
        categories.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> count(categories, R.id.rv_cat) == 4);

        // Set before the tap, so the category songs screen's first request fails and its own retry
        // button is tested.
        PlaybackState.serverUrl = DEAD;
        tap(categories, R.id.rv_cat);
        View pop = next(SongByCatActivity.class);
        waitFor(() -> text(pop, R.id.tv_empty_msg).equals(main.getString(R.string.err_server)));
        PlaybackState.serverUrl = url;
        pop.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> count(pop, R.id.rv_song_by_cat) == 4);
    }

    @Test
    public void unauthorisedReplyShowsTheSessionDialogInsteadOfTheList() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer blocked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        blocked.createContext("/", exchange -> {
            // The request body is read to the end before the reply is sent.
            while (exchange.getRequestBody().read() != -1) {
                // read the request
            }
            // A 200 reply whose JSON carries code -1 and a message. Each screen is expected to
            // show that message in a dialog and never set its list's adapter.
            byte[] body = "{\"status\":\"1\",\"code\":\"-1\",\"message\":\"Blocked\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        blocked.start();
        try {
            PlaybackState.serverUrl = "http://127.0.0.1:" + blocked.getAddress().getPort() + "/api";
            int[][] screens = {{R.id.nav_albums, R.string.albums, R.id.rv_albums},
                    {R.id.nav_playlist, R.string.playlist, R.id.rv_playlist}, {0, R.string.latest, R.id.rv_latest}};
            for (int[] screen : screens) {
                // Clearing the recorded dialogs makes getLatestDialog belong to the screen opened
                // in this round.
                ShadowDialog.reset();
                View list = open(screen[0], screen[1]);
                waitFor(() -> "Blocked".equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)));
                assertEquals(-1, count(list, screen[2]));
            }
        } finally {
            // stop(0) shuts the server at once, and it runs even when an assertion fails.
            blocked.stop(0);
        }
    }
}
