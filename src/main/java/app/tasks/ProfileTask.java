package app.tasks;

import com.zaldarel.utils.PlaybackState;

import org.json.JSONObject;

import app.models.UserSession;
import media.core.listeners.ApiResultCallback;
import okhttp3.RequestBody;

/**
 * Fetches the user's profile ("user_profile"); a profile the server sends becomes the signed-in
 * user, with the phone as its last field.
 */
public class ProfileTask extends ResultTask {

    public ProfileTask(ApiResultCallback callback, RequestBody body) {
        super(callback, body);
    }

    @Override
    protected void parse(JSONObject json) {
        // code was set by ServerTask before parse runs. Only "1" replaces the signed-in user; any
        // other code keeps the previous one.
        if (code.equals("1")) {
            PlaybackState.currentUser = new UserSession(text(json, "user_id"), text(json, "name"),
                    text(json, "email"), text(json, "phone"));
        }
    }
}
