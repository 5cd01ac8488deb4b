/*
 * Fetches category pages through the shared list task; item() builds each CategoryItem from the
 * four strings that named() returns, passed in the constructor's id, name, image, thumbnail order.
 */
package app.music.tasks;

import org.json.JSONObject;

import app.callbacks.ApiListCallback;
import app.models.CategoryItem;
import app.tasks.ListTask;
import okhttp3.RequestBody;

/**
 * A page of song categories.
 */
public class CategoriesFetchTask extends ListTask<CategoryItem> {
    public CategoriesFetchTask(ApiListCallback<CategoryItem> callback, RequestBody body) {
        super(callback, body);
    }

    @Override
    protected CategoryItem item(JSONObject json) {
        String[] fields = named(json);
        return new CategoryItem(fields[0], fields[1], fields[2], fields[3]);
    }
}
