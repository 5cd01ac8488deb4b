package com.zaldarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.models.PlaylistItem;
import app.models.Song;

/**
 * The app's database: favourites, the recent songs' order and limit, online and offline playlists.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesStoreTest {
    final FavoritesStore store = new FavoritesStore(RuntimeEnvironment.getApplication());

    static Song song(String id) {
        return new Song(id, "Title " + id, "Artist", "Album", "", "http://127.0.0.1/media/" + id + ".mp3", "", "",
                "3:00", "0", "0", "0", "0", "0", "Pop");
    }

    static String ids(ArrayList<Song> songs) {
        StringBuilder ids = new StringBuilder();
        for (Song song : songs) {
            ids.append(song.getId());
        }
        return ids.toString();
    }

    @Test
    public void favouritesAreAddedOnceAndRemoved() {
        store.addFavorite(song("1"));
        store.addFavorite(song("2"));
        store.addFavorite(song("1"));
        assertEquals("21", ids(store.getFavorites()));
        assertEquals("Title 2", store.getFavorites().get(0).getTitle());
        store.removeFavorite("2");
        assertFalse(store.isFavorite("2"));
        assertTrue(store.isFavorite("1"));
    }

    @Test
    public void recentSongsComeNewestFirstUpToTheLimit() {
        for (String id : new String[]{"1", "2", "3", "4", "2"}) {
            store.addRecent(song(id));
        }
        assertEquals("243", ids(store.getRecentSongs(true, "3")));
        assertEquals("2431", ids(store.getRecentSongs(false, "3")));
    }

    @Test
    public void onlineAndOfflinePlaylistsKeepTheirOwnSongs() {
        ArrayList<PlaylistItem> online = store.addPlaylist("Road", true);
        String road = online.get(0).getId();
        String home = store.addPlaylist("Home", false).get(0).getId();
        store.addPlaylist("Night", true);
        assertEquals(2, store.getPlaylists(true).size());
        assertEquals("Home", store.getPlaylists(false).get(0).getName());

        store.addToPlaylist(song("1"), road, true);
        store.addToPlaylist(song("2"), road, true);
        store.addToPlaylist(song("1"), home, false);
        assertEquals("12", ids(store.getPlaylistSongs(road, true)));
        assertEquals("http://127.0.0.1/media/1.mp3", store.getPlaylistSongs(home, false).get(0).getUrl());

        store.removeFromPlaylist("1", true);
        assertEquals("2", ids(store.getPlaylistSongs(road, true)));
        assertEquals("1", ids(store.getPlaylistSongs(home, false)));

        store.removePlaylist(road, true);
        assertEquals("Night", store.getPlaylists(true).get(0).getName());
        assertEquals("", ids(store.getPlaylistSongs(road, true)));
    }
}
