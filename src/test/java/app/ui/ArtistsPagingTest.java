/*
 * Drives MainActivity's drawer screens for artists and all songs, checking that endless paging
 * grows each list until a page comes back empty. It also opens an artist's albums, one album and
 * play-all, and checks that back returns to the artist list. The last test points the server
 * address at a local HTTP server whose every reply refuses the user, then expects the session
 * dialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The drawer's artist and song lists: paging, an artist's albums and the unauthorised reply.
 */
public class ArtistsPagingTest extends OnlineScreenTest {

    /**
     * Opens a drawer screen by firing the navigation menu item's action directly.
     */
    void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void artistsPagedUntilAnEmptyPageThenAnArtistsAlbumsAndSongs() {
        start();
        drawer(R.id.nav_albums);
        fragment(R.string.albums);
        drawer(R.id.nav_artist);
        ArtistsFragment artists = (ArtistsFragment) fragment(R.string.artist);
        assertFalse(fragment(R.string.dashboard).getView().isShown());
        // The first page holds four artists, and laying the list out lets its scroll listener ask
        // for page 2.
        waitFor(() -> artists.items.size() == 4);
        layout(artists.recyclerView);
        waitFor(() -> artists.noResults);
        // Page 2 came back empty, so no page 3 was asked for.
        assertEquals(2, artists.page);

        tap(artists.recyclerView, 0);
        AlbumsByArtistFragment albums = (AlbumsByArtistFragment) fragment(R.string.albums);
        waitFor(() -> albums.items.size() == 2);
        assertFalse(artists.getView().isShown());
        tap(albums.recyclerView, 1);
        assertEquals("Small Rooms", started().getStringExtra("name"));
        albums.getView().findViewById(R.id.button_play_all).performClick();
        Intent all = started();
        // Play all starts a screen whose type is the artist string and whose id is the artist's,
        // here 1.
        assertEquals(main.getString(R.string.artist) + " 1", all.getStringExtra("type") + " " + all.getStringExtra("id"));
        main.onBackPressed();
        assertTrue(artists.getView().isShown());
    }

    @Test
    public void allSongsLoadTheNextPageAndStopAtAnEmptyOne() {
        start();
        drawer(R.id.nav_allsongs);
        OnlineSongsFragment songs = (OnlineSongsFragment) fragment(R.string.all_songs);
        // Ten songs arrive first; a layout asks for the next page, which adds four (14 in all),
        // and a second layout asks for a page that adds none.
        waitFor(() -> songs.songs.size() == 10);
        layout(songs.recyclerView);
        waitFor(() -> songs.songs.size() == 14 && !songs.loading);
        layout(songs.recyclerView);
        waitFor(() -> songs.noSongs);
        assertEquals(14, songs.songs.size());
        // No null entry is left in the list once paging stops.
        assertFalse(songs.songs.contains(null));
    }

    @Test
    public void unauthorisedReplyShowsTheSessionDialog() throws IOException {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // url.
        HttpServer blocked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        blocked.createContext("/", exchange -> {
            byte[] reply = "{\"status\":\"1\",\"code\":\"-1\",\"message\":\"Blocked user\",\"data\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        blocked.start();
        try {
            start();
            home();
            // Switched only after the home has loaded, so the artist request is the one that gets
            // the refusal.
            PlaybackState.serverUrl = "http://127.0.0.1:" + blocked.getAddress().getPort() + "/api";
            drawer(R.id.nav_artist);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            TextView text = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
            assertEquals("Blocked user", text.getText().toString());
        } finally {
            blocked.stop(0);
        }
    }
}
