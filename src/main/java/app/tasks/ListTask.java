/*
 * Gathers one page of items from the reply's "data" array through the subclass's item method, then
 * passes them with status, code and message to the callback, whose onStart runs before the
 * request.
 */
package app.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callbacks.ApiListCallback;
import okhttp3.RequestBody;

/**
 * A server task whose reply lists its items under "data" (one page of a paged list).
 */
public abstract class ListTask<T> extends ServerTask {
    final ApiListCallback<T> callback;
    protected ArrayList<T> list = new ArrayList<>();

    protected ListTask(ApiListCallback<T> callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected void parse(JSONObject json) throws JSONException {
        // A missing or non-array "data" gives null, which the loop condition catches, so the list
        // stays empty.
        JSONArray array = json.optJSONArray("data");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(item(array.getJSONObject(i)));
        }
    }

    /**
     * One item of the list.
     */
    protected abstract T item(JSONObject json) throws JSONException;

    @Override
    protected void onPostExecute(String reply) {
        callback.onEnd(status, code, message, list);
    }
}
