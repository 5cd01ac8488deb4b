/*
 * Builds each playlist of a page from the reply's id, name, image and thumb keys.
 */
package app.tasks;

import org.json.JSONObject;

import app.callbacks.ApiListCallback;
import app.models.PlaylistItem;
import okhttp3.RequestBody;

/**
 * A page of the server's playlists.
 */
public class PlaylistsTask extends ListTask<PlaylistItem> {
    public PlaylistsTask(ApiListCallback<PlaylistItem> callback, RequestBody body) {
        super(callback, body);
    }

    @Override
    protected PlaylistItem item(JSONObject json) {
        String[] fields = named(json);
        // named returns those four values in this order, each empty when missing.
        return new PlaylistItem(fields[0], fields[1], fields[2], fields[3]);
    }
}
