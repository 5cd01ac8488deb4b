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
        String[] n = named(json);
        return new Album(n[0], n[1], n[2], n[3]);
    }
}
