package app.tasks;

import org.json.JSONObject;

import app.callbacks.ApiListCallback;
import app.models.Song;
import okhttp3.RequestBody;

/**
 * A page of songs (latest, all songs, a category's, album's, artist's, banner's or playlist's songs, song search).
 */
public class SongsTask extends ListTask<Song> {
    public SongsTask(ApiListCallback<Song> callback, RequestBody body) {
        super(callback, body);
    }

    @Override
    protected Song item(JSONObject json) {
        // Each entry is read with the same keys as every other song of a reply.
        return song(json);
    }
}
