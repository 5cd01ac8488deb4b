/*
 * Reads artist pages through the shared list task; item() maps each JSON entry to an Artist from
 * the four strings that named() extracts, in the constructor's order.
 */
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
        String[] fields = named(json);
        return new Artist(fields[0], fields[1], fields[2], fields[3]);
    }
}
