package app.core.tasks;

import app.tasks.ResultTask;
import media.core.listeners.ApiResultCallback;
import okhttp3.RequestBody;

/**
 * Asks the server to send the password of the email ("forgot_pass").
 */
public class ForgotPasswordTask extends ResultTask {
    /**
     * Adds nothing to ResultTask. The body carries the request's fields.
     */
    public ForgotPasswordTask(ApiResultCallback callback, RequestBody body) {
        super(callback, body);
    }
}
