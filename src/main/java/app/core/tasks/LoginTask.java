/*
 * Runs a login request and reports its outcome. onPreExecute calls the callback's onStart, parse
 * pulls the user id and name out of the reply JSON, and onPostExecute passes the inherited status,
 * code and message, together with those two values, to onLogin.
 */
package app.core.tasks;

import org.json.JSONObject;

import app.tasks.ServerTask;
import media.core.listeners.ApiLoginCallback;
import okhttp3.RequestBody;

/**
 * Signs the user in ("user_login"); the reply carries the user's id and name.
 */
public class LoginTask extends ServerTask {
    final ApiLoginCallback callback;
    /**
     * Empty until parse sets them, and sent as they stand.
     */
    String userId = "", userName = "";

    public LoginTask(ApiLoginCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected void parse(JSONObject json) {
        userId = text(json, "user_id");
        userName = text(json, "name");
    }

    @Override
    protected void onPostExecute(String reply) {
        callback.onLogin(status, code, message, userId, userName);
    }
}
