/*
 * Reads songs, artists and albums from one search reply and gives them with the status to the
 * callback; showLoading runs before the request.
 */
package app.tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callbacks.SearchDataCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Song;
import okhttp3.RequestBody;

/**
 * Searches songs, artists and albums at once ("search").
 */
public class SearchTask extends ServerTask {
    final SearchDataCallback callback;
    ArrayList<Song> songs = new ArrayList<>();
    final ArrayList<Artist> artists = new ArrayList<>();
    final ArrayList<Album> albums = new ArrayList<>();

    public SearchTask(SearchDataCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.showLoading();
    }

    @Override
    protected void parse(JSONObject json) throws JSONException {
        // Replaces the list with the songs of the "songs" array, an empty list when that key is
        // missing, which is why songs is not final.
        songs = songs(json, "songs");
        HomeTask.readAlbumsAndArtists(json, albums, artists);
    }

    @Override
    protected void onPostExecute(String reply) {
        // Only status is passed on; code and message are not.
        callback.onResultsLoaded(status, songs, artists, albums);
    }
}
