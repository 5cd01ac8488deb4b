package app.tasks;

import org.json.JSONObject;

import app.callbacks.ApiListCallback;
import app.models.Album;
import okhttp3.RequestBody;

/**
 * A page of albums (album list, album search, an artist's albums).
 */
public class AlbumsTask extends ListTask<Album> {
    public AlbumsTask(ApiListCallback<Album> callback, RequestBody body) {
        super(callback, body);
    }

    @Override
    protected Album item(JSONObject json) {
        // fields[0] to fields[3] go in as id, name, image and thumb, so the array needs at least
        // four entries.
        String[] fields = named(json);
        return new Album(fields[0], fields[1], fields[2], fields[3]);
    }
}
