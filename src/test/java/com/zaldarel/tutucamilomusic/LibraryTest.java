/*
 * Exercises the favourites, recents, downloads, own-playlist and offline-library screens, checking
 * what each leaves in FavoritesStore and in the static PlaybackState queue. drawer() starts
 * MainActivity and waits until the home screen has filled the queue from the server before
 * choosing an item. playRow() taps a list row, then runs the PlayerService it started by hand,
 * since Robolectric only records started services. reset() clears the static queue and sticky
 * events and registers an in-memory content provider under the media authority, seeded with three
 * device songs under two artists. The other helpers build fragment menus, lay out lists and click
 * dialogs and popup windows by searching the view tree.
 */
package com.zaldarel.tutucamilomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.PicassoProvider;
import com.zaldarel.utils.*;

import java.io.File;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import app.models.Song;

/**
 * The user's music: favourites, recents, downloads, own playlists and the offline library, each
 * reached from the drawer or the bottom bar of MainActivity; then the database rules behind them.
 */
public class LibraryTest extends AppTestBase {
    Application app;
    FavoritesStore store;
    /**
     * Set only by playRow and destroyed after each test; null when the test played nothing.
     */
    ServiceController<PlayerService> service;

    /** The device's audio as the media store serves it: songs, and artists grouped from them. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * In-memory and made in onCreate, which runs each time reset registers the provider, so
         * every test starts with an empty table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names are the MediaStore audio ones, so queries written against MediaStore
            // run unchanged.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, artist_id INTEGER, album TEXT,"
                    + " _data TEXT, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A path ending in artists reads distinct artist_id and artist pairs from the songs:
            // the three seeded rows give two artists, ids 7 and 8. Every other URI reads the audio
            // table; projection, selection, arguments and sort pass straight through.
            String table = uri.getPath().endsWith("artists") ? "(SELECT DISTINCT artist_id AS _id, artist FROM audio)" : "audio";
            return db.query(table, projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert lands in audio whatever the URI, and the given URI is returned rather
            // than one naming the new row.
            db.insert("audio", null, values);
            return uri;
        }

        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        store = new FavoritesStore(app);
        // The queue and its related fields are static and would survive from earlier tests in the
        // JVM.
        PlaybackState.playQueue.clear();
        PlaybackState.queueSource = "";
        PlaybackState.currentPosition = 0;
        PlaybackState.artists.clear();
        // Sticky events left by an earlier test could otherwise reach this test's new screens.
        EventBus.getInstance().removeAllStickyEvents();
        PlaybackState.isServerQueue = false;
        Robolectric.setupContentProvider(PicassoProvider.class);
        // media is MediaStore's authority, so EXTERNAL_CONTENT_URI and the artists URI both
        // resolve to DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        // Song b goes in before Song a, so deviceArtistsFromMediaStoreOpenTheirSongsAndPlayThem
        // finding Song a first shows the screen orders by title, not by insertion.
        deviceSong("Song b", "Ann", 7);
        deviceSong("Song a", "Ann", 7);
        deviceSong("Other", "Bob", 8);
    }

    void deviceSong(String title, String artist, int artistId) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("artist_id", artistId);
        values.put("_data", "/sdcard/" + title + ".mp3");
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    static Song song(String id, String title, String url) {
        return new Song(id, title, "Artist", "Album", "", url, null, null, "1:00", "0", "0", "0", "0", "0", null);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    MainActivity drawer(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home screen fills the empty queue with the server's songs once loaded
        waitFor(() -> PlaybackState.playQueue.size() > 1);
        // performIdentifierAction reaches the activity's navigation listener as a tap would;
        // idle() then lets posted fragment work run.
        main.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
        return main;
    }

    static Fragment fragment(MainActivity main, int titleId) {
        // Null while the screen is not shown, as with downloads before storage is granted.
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(titleId));
    }

    /** The fragment's menu as its own code builds it. */
    static Menu menu(Fragment fragment) {
        // A detached MenuBuilder lets the fragment inflate its own items and action views, such as
        // the search view, without an action bar.
        Menu menu = new MenuBuilder(fragment.getActivity());
        fragment.onCreateOptionsMenu(menu, fragment.getActivity().getMenuInflater());
        return menu;
    }

    static RecyclerView list(View root, int id) {
        RecyclerView view = root.findViewById(id);
        // Measured 1000 by 3000 px so the adapter binds the rows that fit; rows past that height
        // have no holder, and row() then throws.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
        return view;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Plays row 0 through the song list's own tap, in the player service it starts. */
    void playRow(RecyclerView list) {
        // The tap target is the row's inner layout, which is what starts playback.
        row(list, 0).findViewById(R.id.ll_songlist).performClick();
        // The row only asks for the service to start; the play action is then run by hand.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("action.ACTION_PLAY", intent.getAction());
        service = Robolectric.buildService(PlayerService.class, intent).create();
        // Flags 0 and start id 1 deliver the PLAY intent to onStartCommand, as the system would.
        service.startCommand(0, 1);
        idle();
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    static <T extends View> T find(View root, Class<T> type) {
        T found = type.isInstance(root) ? type.cast(root) : null;
        // Depth first, pre-order; the first match ends the search and null means none.
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), type);
        }
        return found;
    }

    <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Skips one interstitial if it was started first.
        if (intent.getComponent().getClassName().equals(InterstitialActivity.class.getName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void filter(Fragment fragment, String text) {
        SearchView search = (SearchView) menu(fragment).findItem(R.id.menu_search).getActionView();
        // Expanding first, then setting the text with submit false, fires only the query-text
        // change path the fragment filters on.
        search.setIconified(false);
        search.setQuery(text, false);
    }

    static void submitDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fills the first EditText in the dialog, then presses button -1,
        // DialogInterface.BUTTON_POSITIVE, on either the platform or the AppCompat dialog type.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(-1)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(-1)).performClick();
        idle();
    }

    /** Taps an item of the popup menu showing now, the last window opened. */
    static void popupClick(int itemId) {
        idle();
        // The last root view is the most recently added window, the popup opened by the previous
        // click.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        ListView list = find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Every item with the id is clicked; items are matched by id, not by position.
                list.performItemClick(null, i, 0);
            }
        }
    }

    @Test
    public void favouritesMarkedInPlayerListedFilteredAndPlayed() {
        MainActivity main = drawer(R.id.nav_home);
        // Row 1's title, used below to filter favourites down to that one song.
        String title = PlaybackState.playQueue.get(1).getTitle();
        for (int i = 0; i < 2; i++) {
            // The favourite button marks the queue's song at currentPosition, so positions 0 and 1
            // both become favourites.
            PlaybackState.currentPosition = i;
            main.findViewById(R.id.ib_player_fav).performClick();
        }
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_favourite, 0);
        idle();
        Fragment favourites = fragment(main, R.string.favourite);
        RecyclerView rows = list(favourites.getView(), R.id.rv_song_by_cat);
        assertEquals(2, rows.getAdapter().getItemCount());
        filter(favourites, title);
        // The filter may not apply at once, so the row count is polled.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        playRow(list(favourites.getView(), R.id.rv_song_by_cat));
        // Playing the one visible row queues both favourites with currentPosition on the filtered
        // song: the queue takes the full list, not the filtered view.
        assertEquals(2, PlaybackState.playQueue.size());
        assertEquals(title, PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());
    }

    @Test
    public void recentsListedNewestFirstFilteredAndPlayed() {
        // Alpha is added before Beta, so newest first lists Beta in row 0 and Alpha in row 1.
        store.addRecent(song("1", "Alpha", "http://x/1.mp3"));
        store.addRecent(song("2", "Beta", "http://x/2.mp3"));
        MainActivity main = drawer(R.id.nav_home);
        com.irfaan008.irbottomnavigation.SpaceNavigationView bar = main.findViewById(R.id.space);
        bar.changeCurrentItem(1);
        idle();
        Fragment recent = fragment(main, R.string.recently_played);
        waitFor(() -> list(recent.getView(), R.id.rv_recent).getAdapter().getItemCount() == 2);
        // alp matches Alpha despite case, leaving one row.
        filter(recent, "alp");
        RecyclerView rows = list(recent.getView(), R.id.rv_recent);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        playRow(list(recent.getView(), R.id.rv_recent));
        assertEquals("Beta", PlaybackState.playQueue.get(0).getTitle());
        // The queue keeps the unfiltered newest-first order, Beta then Alpha, with currentPosition
        // on Alpha at 1.
        assertEquals("Alpha", PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());
        // played, Alpha comes first in the list shown again
        bar.changeCurrentItem(0);
        bar.changeCurrentItem(1);
        idle();
        Fragment again = fragment(main, R.string.recently_played);
        waitFor(() -> list(again.getView(), R.id.rv_recent).getAdapter().getItemCount() == 2);
        // Alpha is now newest, so row 1 is Beta; this tap only changes the queue and position,
        // without playRow's service.
        row(list(again.getView(), R.id.rv_recent), 1).findViewById(R.id.ll_songlist).performClick();
        assertEquals("Beta", PlaybackState.playQueue.get(PlaybackState.currentPosition).getTitle());
    }

    @Test
    public void downloadsAskForStorageThenPlayFromTheFile() throws Exception {
        File file = new File(app.getFilesDir(), "song.mp3");
        // A real file, since the downloads entry is played from its path.
        assertTrue(file.createNewFile());
        store.addDownload(song("5", "Gamma", file.getPath()));
        MainActivity main = drawer(R.id.nav_downloads);
        // Without storage permission the downloads screen is not shown; the activity asks instead.
        assertEquals(null, fragment(main, R.string.downloads));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(app).grantPermissions(asked);
        // The grant is recorded and then delivered by hand, because the shadow does not call back
        // by itself; 0 is PERMISSION_GRANTED.
        main.onRequestPermissionsResult(1, asked, new int[]{0, 0});
        idle();
        playRow(list(fragment(main, R.string.downloads).getView(), R.id.rv_songs));
        assertEquals(file.getPath(), PlaybackState.playQueue.get(0).getUrl());
        assertFalse(PlaybackState.isServerQueue);
    }

    @Test
    public void myPlaylistsMadeFromSongMenuAndScreenOpenedPlayedASongRemovedAndDeleted() {
        store.addFavorite(song("1", "Alpha", "http://x/1.mp3"));
        MainActivity main = drawer(R.id.nav_favourite);
        row(list(fragment(main, R.string.favourite).getView(), R.id.rv_song_by_cat), 0).findViewById(R.id.iv_songlist_option).performClick();
        // Add song on a favourites row opens the playlist choice for this song.
        popupClick(R.id.popup_add_song);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first entry of that choice leads to the name dialog filled here, creating Road with
        // Alpha in it.
        submitDialog("Road");
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_myplaylist, 0);
        idle();
        Fragment mine = fragment(main, R.string.myplaylist);
        // The menu's add item opens the same name dialog, creating an empty Trip.
        mine.onOptionsItemSelected(menu(mine).findItem(R.id.menu_add_playlist));
        submitDialog("Trip");
        RecyclerView playlists = list(mine.getView(), R.id.rv_songs);
        assertEquals(2, playlists.getAdapter().getItemCount());
        // Road was made first, so it is index 0 and Trip index 1.
        String road = store.getPlaylists(true).get(0).getId(), trip = store.getPlaylists(true).get(1).getId();
        assertEquals("Alpha", store.getPlaylistSongs(road, true).get(0).getTitle());
        // Beta joins Road after Alpha, and Trip also holds Alpha, so a later removal can be
        // checked against both.
        store.addToPlaylist(song("2", "Beta", "http://x/2.mp3"), road, true);
        store.addToPlaylist(song("1", "Alpha", "http://x/1.mp3"), trip, true);

        row(playlists, 0).performClick();
        SongByMyPlaylistActivity opened = next(SongByMyPlaylistActivity.class).get();
        RecyclerView songs = list(opened.findViewById(android.R.id.content), R.id.rv_playlist_songs);
        // Playing Road queues it in its own order, Alpha first.
        playRow(songs);
        assertEquals("Alpha", PlaybackState.playQueue.get(0).getTitle());
        row(songs, 0).findViewById(R.id.iv_songlist_option).performClick();
        // Inside a playlist the same popup item removes the song from that playlist: Road keeps
        // only Beta, Trip keeps its Alpha, and the header shows one song.
        popupClick(R.id.popup_add_song);
        assertEquals("Beta", store.getPlaylistSongs(road, true).get(0).getTitle());
        assertEquals(1, store.getPlaylistSongs(trip, true).size());
        assertEquals(opened.getString(R.string.lib_song_count, 1), opened.headerInfoView.getText().toString());

        row(playlists, 1).findViewById(R.id.iv_playlist_option).performClick();
        // On Trip's row this popup item deletes the playlist, leaving Road alone in the list and
        // the store.
        popupClick(R.id.popup_option_playlist);
        assertEquals(1, playlists.getAdapter().getItemCount());
        assertEquals("Road", store.getPlaylists(true).get(0).getName());
    }

    @Test
    public void deviceArtistsFromMediaStoreOpenTheirSongsAndPlayThem() {
        drawer(R.id.nav_music_library);
        OfflineMusicActivity library = next(OfflineMusicActivity.class).get();
        ViewPager pager = library.findViewById(R.id.pager_music_library);
        // Page 1 of the library is the artists tab, built from the provider's artists query.
        pager.setCurrentItem(1);
        idle();
        Fragment tab = library.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> list(tab.getView(), R.id.rv_cat).getAdapter().getItemCount() == 2);
        // the pager makes the tab's view again (detach, attach): the artists show again
        RecyclerView grid = list(OnlineListsTest.remake(tab), R.id.rv_cat);
        assertEquals(2, grid.getAdapter().getItemCount());
        // A down then up touch 5 px inside cell 0 taps the first artist, artist 7 with two songs.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row(grid, 0).getLeft() + 5, row(grid, 0).getTop() + 5, 0));
        }
        SongByOfflineActivity ann = next(SongByOfflineActivity.class).get();
        RecyclerView songs = list(ann.findViewById(android.R.id.content), R.id.rv_offline);
        playRow(songs);
        assertEquals("Song a", PlaybackState.playQueue.get(0).getTitle());
        // Artist 7 has two device songs, both queued; Song a leads despite being inserted second.
        assertEquals(2, PlaybackState.playQueue.size());
        assertFalse(PlaybackState.isServerQueue);
    }

    @Test
    public void offlinePlaylistCreatedFilledEditedQueuedPlayedAndDeleted() {
        MainActivity main = drawer(R.id.nav_home);
        ViewGroup bar = main.findViewById(R.id.space);
        // Child 2 of the bottom bar opens the offline library screen.
        bar.getChildAt(2).performClick();
        OfflineMusicActivity library = next(OfflineMusicActivity.class).get();
        // Fragment 0 is the pager's first tab, whose menu creates offline playlists.
        Fragment songsFragment = library.getSupportFragmentManager().getFragments().get(0);
        songsFragment.onOptionsItemSelected(menu(songsFragment).findItem(R.id.menu_add_playlist));
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_playlist_name)).setText("Road");
        create.findViewById(R.id.button_create_ok).performClick();
        RecyclerView playlists = list(songsFragment.getView(), R.id.rv_songs);
        assertEquals(1, playlists.getAdapter().getItemCount());
        row(playlists, 0).performClick();

        ActivityController<SongByOFFPlaylistActivity> opened = next(SongByOFFPlaylistActivity.class);
        SongByOFFPlaylistActivity road = opened.get();
        road.findViewById(R.id.button_off_add).performClick();
        // Add all leads to the selection screen listing the three device songs.
        next(Add2OfflinePlaylistActivity.class).get().findViewById(R.id.button_add_all_songs).performClick();
        SelectSongActivity select = next(SelectSongActivity.class).get();
        ((CheckBox) select.findViewById(R.id.cb_select_all)).setChecked(true);
        // Select all checks each of the three songs, and the title counts them.
        assertEquals("3 " + select.getString(R.string.selected), select.getSupportActionBar().getTitle().toString());
        select.findViewById(R.id.button_select_done).performClick();
        // Pausing and resuming the playlist screen rereads its songs, now three.
        opened.pause().resume();
        assertEquals(3, road.songList.size());

        road.findViewById(R.id.button_off_edit).performClick();
        select = next(SelectSongActivity.class).get();
        // Tapping row 0 unticks the first song, so two stay in the playlist.
        row(list(select.findViewById(android.R.id.content), R.id.rv_select_song), 0).performClick();
        select.findViewById(R.id.button_select_done).performClick();
        opened.pause().resume();
        assertEquals(2, road.songList.size());

        int queued = PlaybackState.playQueue.size();
        road.findViewById(R.id.button_off_queue).performClick();
        // Queue appends the playlist's two songs to the current queue.
        assertEquals(queued + 2, PlaybackState.playQueue.size());
        playRow(list(road.findViewById(android.R.id.content), R.id.rv_off_playlist));
        // Playing a row replaces the queue with the playlist, so queue position 0 is the
        // playlist's first song.
        assertEquals(road.songList.get(0).getId(), PlaybackState.playQueue.get(0).getId());

        shadowOf(road).clickMenuItem(R.id.menu_delete_playlist);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        idle();
        // Confirming the delete closes the screen and leaves no offline playlists in the store.
        assertTrue(road.isFinishing());
        assertEquals(0, store.getPlaylists(false).size());
    }

    @Test
    public void anEditRemovesTheSongFromThatPlaylistOnly() {
        // false selects the offline playlists, the same ones the screens above create.
        store.addPlaylist("Road", false);
        // addPlaylist returns the playlist list, so Trip is entry 1 after Road.
        String road = store.getPlaylists(false).get(0).getId(), trip = store.addPlaylist("Trip", false).get(1).getId();
        store.addToPlaylist(song("1", "Alpha", ""), road, false);
        store.addToPlaylist(song("1", "Alpha", ""), trip, false);
        // Removal is keyed by song id and playlist id, so Alpha stays in Trip.
        store.removeFromPlaylist("1", road, false);
        assertEquals(0, store.getPlaylistSongs(road, false).size());
        assertEquals(1, store.getPlaylistSongs(trip, false).size());
    }
}
