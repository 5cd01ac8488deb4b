package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;
import com.zaldarel.utils.PlaybackState;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The drawer's artist and song lists: paging, an artist's albums and the replies that stop a list.
 */
public class ArtistsPagingTest extends OnlineScreenTest {

    void drawer(int item) {
        start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void artistsArePagedUntilAnEmptyPage() {
        drawer(R.id.nav_artist);
        ArtistsFragment artists = (ArtistsFragment) fragment(R.string.artist);
        waitFor(() -> artists.items.size() == 4);
        layout(artists.recyclerView);
        waitFor(() -> artists.noResults);
        assertEquals(4, artists.items.size());
        assertEquals(2, artists.page);
        assertEquals(View.VISIBLE, artists.recyclerView.getVisibility());
    }

    @Test
    public void artistAlbumsOpenTheirSongsAndAllSongs() {
        drawer(R.id.nav_artist);
        ArtistsFragment artists = (ArtistsFragment) fragment(R.string.artist);
        waitFor(() -> artists.items.size() == 4);
        tap(artists.recyclerView, 0);
        AlbumsByArtistFragment albums = (AlbumsByArtistFragment) fragment(R.string.albums);
        waitFor(() -> albums.items.size() == 2);
        assertEquals("Mara Vell", ((TextView) albums.getView().findViewById(R.id.tv_artist_name)).getText().toString());
        tap(albums.recyclerView, 1);
        Intent album = started(SongByCatActivity.class);
        assertEquals(main.getString(R.string.albums), album.getStringExtra("type"));
        assertEquals("Small Rooms", album.getStringExtra("name"));
        albums.getView().findViewById(R.id.button_play_all).performClick();
        Intent all = started(SongByCatActivity.class);
        assertEquals(main.getString(R.string.artist), all.getStringExtra("type"));
        assertEquals("1", all.getStringExtra("id"));
    }

    @Test
    public void allSongsLoadTheNextPageAndStopAtAnEmptyOne() {
        drawer(R.id.nav_allsongs);
        OnlineSongsFragment songs = (OnlineSongsFragment) fragment(R.string.all_songs);
        waitFor(() -> songs.songs.size() == 10);
        layout(songs.recyclerView);
        waitFor(() -> songs.songs.size() == 14 && !songs.loading);
        layout(songs.recyclerView);
        waitFor(() -> songs.noSongs);
        assertEquals(14, songs.songs.size());
        assertTrue(!songs.songs.contains(null));
        assertEquals(3, songs.page);
    }

    @Test
    public void unauthorisedReplyShowsTheSessionDialog() throws IOException {
        HttpServer blocked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        blocked.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply = "{\"status\":\"1\",\"code\":\"-1\",\"message\":\"Blocked user\",\"data\":[]}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        blocked.start();
        try {
            start();
            home();
            PlaybackState.serverUrl = "http://127.0.0.1:" + blocked.getAddress().getPort() + "/api";
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_artist, 0);
            ArtistsFragment artists = (ArtistsFragment) fragment(R.string.artist);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Blocked user", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(0, artists.items.size());
        } finally {
            blocked.stop(0);
        }
    }
}
