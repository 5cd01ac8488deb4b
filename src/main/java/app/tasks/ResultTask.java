package app.tasks;

import media.core.listeners.ApiResultCallback;
import okhttp3.RequestBody;

/**
 * A request whose reply is only status, code and message (register, profile edit, report, ...).
 */
public class ResultTask extends ServerTask {
    final ApiResultCallback callback;

    /**
     * Subclasses that read extra keys override parse. This class adds only the start and end
     * callbacks.
     */
    public ResultTask(ApiResultCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected void onPostExecute(String reply) {
        // With no JSON reply, the callback gets status "0", code "0" and an empty message.
        callback.onResult(status, code, message);
    }
}
