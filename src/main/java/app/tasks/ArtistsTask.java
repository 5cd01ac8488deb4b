package app.tasks;

import org.json.JSONObject;

import app.callbacks.ApiListCallback;
import app.models.Artist;
import okhttp3.RequestBody;

/**
 * A page of artists (artist list, artist search).
 */
public class ArtistsTask extends ListTask<Artist> {
    public ArtistsTask(ApiListCallback<Artist> callback, RequestBody body) {
        super(callback, body);
    }

    @Override
    protected Artist item(JSONObject json) {
        String[] n = named(json);
        return new Artist(n[0], n[1], n[2], n[3]);
    }
}
