/*
 * Loads the home page and hands its pieces to the callback in a single call. onPreExecute signals
 * loading. parse then fills the banner, album, artist and song lists from the reply, and each
 * banner carries its own song list. onPostExecute passes the status and all four lists to
 * onHomeLoaded. A missing array leaves its list empty.
 */
package app.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callbacks.HomeDataCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;
import okhttp3.RequestBody;

/**
 * Loads the home page ("home"): banners with their songs, albums, artists and songs.
 */
public class HomeTask extends ServerTask {
    final HomeDataCallback callback;
    final ArrayList<Banner> banners = new ArrayList<>();
    final ArrayList<Album> albums = new ArrayList<>();
    final ArrayList<Artist> artists = new ArrayList<>();
    /**
     * Not final because parse replaces it with the list built from the reply's top-level songs.
     */
    ArrayList<Song> songs = new ArrayList<>();

    public HomeTask(HomeDataCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.showLoading();
    }

    @Override
    protected void parse(JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("banners");
        // optJSONArray gives null for a missing key, and the null check in the loop condition
        // turns that into zero passes.
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws if an entry is not an object, which ends the whole parse.
            JSONObject o = array.getJSONObject(i);
            banners.add(new Banner(text(o, "id"), text(o, "title"), text(o, "description"), text(o, "image"),
                    songs(o, "songs")));
        }
        readAlbumsAndArtists(json, albums, artists);
        songs = songs(json, "songs");
    }

    /**
     * Reads the albums (into {@code albums}) and the artists (into {@code artists}) of the reply.
     */
    static void readAlbumsAndArtists(JSONObject json, ArrayList<Album> albums, ArrayList<Artist> artists)
            throws JSONException {
        // Appends to the lists it is given, so a second call with the same lists adds every entry
        // again.
        JSONArray array = json.optJSONArray("albums");
        for (int i = 0; array != null && i < array.length(); i++) {
            String[] fields = named(array.getJSONObject(i));
            albums.add(new Album(fields[0], fields[1], fields[2], fields[3]));
        }
        array = json.optJSONArray("artists");
        for (int i = 0; array != null && i < array.length(); i++) {
            String[] fields = named(array.getJSONObject(i));
            artists.add(new Artist(fields[0], fields[1], fields[2], fields[3]));
        }
    }

    @Override
    protected void onPostExecute(String reply) {
        // Lists whose arrays were missing from the reply arrive empty rather than null.
        callback.onHomeLoaded(status, banners, albums, artists, songs);
    }
}
