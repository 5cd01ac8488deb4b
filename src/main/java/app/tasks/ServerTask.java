package app.tasks;

import android.os.AsyncTask;

import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.ServerApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.models.Song;
import okhttp3.RequestBody;

/**
 * The way every server task works: the subclass's callback starts in onPreExecute, the request is
 * posted to PlaybackState.serverUrl in the background and its JSON reply read into status, code,
 * message and the subclass's items ({@link #parse}); onPostExecute hands them to the callback.
 * A reply that is missing or no JSON leaves status "0" (the server error).
 */
public abstract class ServerTask extends AsyncTask<String, String, String> {
    final RequestBody body;
    /**
     * These defaults reach the callback unchanged when the reply is not JSON.
     */
    protected String status = "0", code = "0", message = "";

    protected ServerTask(RequestBody body) {
        this.body = body;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Runs off the main thread. The URL is read from PlaybackState at this moment, not when
        // the task was built.
        String reply = ServerApi.postRequest(PlaybackState.serverUrl, body);
        try {
            JSONObject json = new JSONObject(reply);
            // code and message are read before parse so that subclasses can test them (ProfileTask
            // tests code).
            code = json.optString("code", "0");
            message = json.optString("message", "");
            parse(json);
            // status is set only after parse returns. A JSONException in parse leaves it "0",
            // while code, message and any items parsed so far keep their values.
            status = json.optString("status", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw reply reaches onPostExecute, but the subclasses shown use only the parsed
        // fields.
        return reply;
    }

    /**
     * Reads the reply's own keys.
     */
    protected void parse(JSONObject json) throws JSONException {
    }

    protected static String text(JSONObject json, String key) {
        // A missing key gives "" rather than null.
        return json.optString(key, "");
    }

    /**
     * A song of the reply.
     */
    public static Song song(JSONObject o) {
        return new Song(text(o, "id"), text(o, "title"), text(o, "artist"), text(o, "album"), text(o, "description"),
                text(o, "url"), text(o, "image"), text(o, "thumb"), text(o, "duration"), text(o, "views"),
                text(o, "downloads"), text(o, "avg_rate"), text(o, "total_rate"), text(o, "user_rate"), text(o, "cat_name"));
    }

    /**
     * The songs of the array {@code key}, none when it is missing.
     */
    public static ArrayList<Song> songs(JSONObject json, String key) throws JSONException {
        ArrayList<Song> songs = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            // An entry that is not an object throws JSONException, and the songs read so far are
            // lost with the returned list.
            songs.add(song(array.getJSONObject(i)));
        }
        return songs;
    }

    /**
     * The id, name, image and thumb of an album, artist, category or playlist.
     */
    protected static String[] named(JSONObject o) {
        // Callers index this array 0 to 3 in exactly this order.
        return new String[]{text(o, "id"), text(o, "name"), text(o, "image"), text(o, "thumb")};
    }
}
