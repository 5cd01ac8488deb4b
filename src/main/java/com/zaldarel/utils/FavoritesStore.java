package com.zaldarel.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import app.models.PlaylistItem;
import app.models.Song;

/**
 * The app's database: favourite songs, recently played songs, downloads, and the user's playlists
 * with their songs. Playlists are online (server songs, {@code online} true) or offline (local files).
 * Song rows keep the whole song; {@code kind} tells the list ("fav", "recent", "download", "online",
 * "offline") and {@code pid} the playlist.
 */
public class FavoritesStore extends SQLiteOpenHelper {
    /**
     * These lists keep an empty pid. Playlist songs use kind "online" or "offline" with the
     * playlist id.
     */
    static final String FAV = "fav", RECENT = "recent", DOWNLOAD = "download";

    public FavoritesStore(Context context) {
        // Schema version 1. onUpgrade changes nothing.
        super(context, "music.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key (kind, pid, sid) lets a song appear once per list. time orders each list.
        db.execSQL("CREATE TABLE song (kind TEXT NOT NULL, pid TEXT NOT NULL, sid TEXT NOT NULL, data BLOB,"
                + " time INTEGER, PRIMARY KEY (kind, pid, sid))");
        // online is stored as 1 or 0. ids are read back as text and used as the songs' pid.
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, online INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static String kind(boolean online) {
        return online ? "online" : "offline";
    }

    /**
     * Adds the song to a list, or moves it to the list's end when it is there already.
     */
    void put(String kind, String pid, Song song) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Songs are stored as serialised Java objects. A failure to serialise is rethrown
        // unchecked.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(song);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // An existing row with the same key is replaced. time is one counter over the whole table:
        // with a maximum of 7 the row gets 8. Re-adding therefore moves a song to the end.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO song (kind, pid, sid, data, time) VALUES (?, ?, ?, ?,"
                        + " (SELECT IFNULL(MAX(time), 0) + 1 FROM song))",
                new Object[]{kind, pid, song.getId(), bytes.toByteArray()});
    }

    ArrayList<Song> songs(String sql, String... args) {
        ArrayList<Song> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                // A row whose blob no longer reads as a Song is logged and left out of the result.
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0)))) {
                    list.add((Song) in.readObject());
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    void delete(String kind, String pid, String songId) {
        getWritableDatabase().delete("song", "kind = ? AND pid = ? AND sid = ?", new String[]{kind, pid, songId});
    }

    public void addFavorite(Song song) {
        put(FAV, "", song);
    }

    public void removeFavorite(String songId) {
        delete(FAV, "", songId);
    }

    public boolean isFavorite(String songId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT sid FROM song WHERE kind = ? AND pid = '' AND sid = ?",
                new String[]{FAV, songId})) {
            return c.moveToFirst();
        }
    }

    public ArrayList<Song> getFavorites() {
        return songs("SELECT data FROM song WHERE kind = ? ORDER BY time", FAV);
    }

    /**
     * Records a played song as the most recent one.
     */
    public void addRecent(Song song) {
        put(RECENT, "", song);
    }

    /**
     * The recently played songs, most recent first; when {@code limited}, at most {@code limit} of them.
     */
    public ArrayList<Song> getRecentSongs(boolean limited, String limit) {
        if (limited) {
            return songs("SELECT data FROM song WHERE kind = ? ORDER BY time DESC LIMIT ?", RECENT, limit);
        }
        return songs("SELECT data FROM song WHERE kind = ? ORDER BY time DESC", RECENT);
    }

    /**
     * Records a downloaded song; its url is the local file.
     */
    public void addDownload(Song song) {
        put(DOWNLOAD, "", song);
    }

    public ArrayList<Song> getDownloads() {
        return songs("SELECT data FROM song WHERE kind = ? ORDER BY time", DOWNLOAD);
    }

    /**
     * Creates a playlist and returns the playlists of its kind.
     */
    public ArrayList<PlaylistItem> addPlaylist(String name, boolean online) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("online", online ? 1 : 0);
        // The new id comes from AUTOINCREMENT. The list is read again, so it includes the new
        // playlist.
        getWritableDatabase().insert("playlist", null, values);
        return getPlaylists(online);
    }

    /**
     * Deletes a playlist with its songs.
     */
    public void removePlaylist(String id, boolean online) {
        getWritableDatabase().delete("playlist", "id = ?", new String[]{id});
        // The playlist's songs go too, matched by this kind and its id.
        getWritableDatabase().delete("song", "kind = ? AND pid = ?", new String[]{kind(online), id});
    }

    /**
     * The online or offline playlists in the order they were made; each image is that of the
     * playlist's last added song ("" when it has none).
     */
    public ArrayList<PlaylistItem> getPlaylists(boolean online) {
        ArrayList<PlaylistItem> list = new ArrayList<>();
        // Ordering by id gives the order of creation.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, name FROM playlist WHERE online = ? ORDER BY id",
                new String[]{online ? "1" : "0"})) {
            while (c.moveToNext()) {
                String id = c.getString(0);
                // One extra query runs per playlist to find its newest song.
                ArrayList<Song> last = songs("SELECT data FROM song WHERE kind = ? AND pid = ? ORDER BY time DESC LIMIT 1",
                        kind(online), id);
                String image = last.isEmpty() ? "" : last.get(0).getImageUrl();
                String thumb = last.isEmpty() ? "" : last.get(0).getImage();
                list.add(new PlaylistItem(id, c.getString(1), image, thumb));
            }
        }
        return list;
    }

    public void addToPlaylist(Song song, String playlistId, boolean online) {
        put(kind(online), playlistId, song);
    }

    /**
     * Takes the song out of the online or offline playlists.
     */
    public void removeFromPlaylist(String songId, boolean online) {
        // This removes the song from every playlist of that kind, not from one only.
        getWritableDatabase().delete("song", "kind = ? AND sid = ?", new String[]{kind(online), songId});
    }

    public ArrayList<Song> getPlaylistSongs(String playlistId, boolean online) {
        return songs("SELECT data FROM song WHERE kind = ? AND pid = ? ORDER BY time", kind(online), playlistId);
    }

    /**
     * Takes the song out of one playlist only.
     */
    public void removeFromPlaylist(String songId, String playlistId, boolean online) {
        delete(kind(online), playlistId, songId);
    }
}
