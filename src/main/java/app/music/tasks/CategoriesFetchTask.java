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
        String[] n = named(json);
        return new CategoryItem(n[0], n[1], n[2], n[3]);
    }
}
