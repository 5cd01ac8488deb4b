/*
 * Posts a song suggestion through ServerTask and reports to a SuggestionCallback. onStart is
 * called before the request. The reply's status, code and message are then passed on together with
 * the "image" value that parse read from the JSON.
 */
package music.common.tasks;

import org.json.JSONObject;

import app.tasks.ServerTask;
import music.common.callbacks.SuggestionCallback;
import okhttp3.RequestBody;

/**
 * Uploads a song suggestion with its image ("song_suggest").
 */
public class SuggestionUploadTask extends ServerTask {
    final SuggestionCallback callback;
    /**
     * Stays "" unless parse reads an image from the reply.
     */
    String image = "";

    public SuggestionUploadTask(SuggestionCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected void parse(JSONObject json) {
        image = text(json, "image");
    }

    @Override
    protected void onPostExecute(String reply) {
        callback.onSuggestionResult(status, code, message, image);
    }
}
