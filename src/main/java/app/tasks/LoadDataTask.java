/*
 * Copies the server's app settings into static PlaybackState fields once the reply arrives,
 * leaving each field as it was when its key is absent; the callback then gets only status, code
 * and message through ResultTask.
 */
package app.tasks;

import android.content.Context;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;

import org.json.JSONObject;

import media.core.listeners.ApiResultCallback;
import okhttp3.RequestBody;

/**
 * Loads the server's app settings ("app_details", or "about" which has the same keys) into
 * PlaybackState; keys the reply lacks keep their values.
 */
public class LoadDataTask extends ResultTask {

    public LoadDataTask(Context context, ApiResultCallback callback) {
        super(callback, request(new ApiClient(context)));
    }

    /**
     * Another request answered with the same keys ("about").
     */
    public LoadDataTask(ApiResultCallback callback, RequestBody body) {
        super(callback, body);
    }

    /**
     * Action "app_details" with page 0 and the device id; every other field is empty and the last
     * argument is null.
     */
    static RequestBody request(ApiClient apiClient) {
        return apiClient.buildRequest("app_details", 0, apiClient.getDeviceId(),
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", null);
    }

    @Override
    protected void parse(JSONObject json) {
        PlaybackState.isLoginEnabled = flag(json, "login_enabled", PlaybackState.isLoginEnabled);
        PlaybackState.downloadEnabled = flag(json, "download_enabled", PlaybackState.downloadEnabled);
        PlaybackState.queueEnabled = flag(json, "queue_enabled", PlaybackState.queueEnabled);
        PlaybackState.interstitialEnabled = flag(json, "interstitial_enabled", PlaybackState.interstitialEnabled);
        // optInt keeps the current interval when the key is missing or its value cannot be read as
        // a number.
        PlaybackState.interstitialInterval = json.optInt("interstitial_interval", PlaybackState.interstitialInterval);
        PlaybackState.appName = json.optString("app_name", PlaybackState.appName);
        PlaybackState.appEmail = json.optString("app_email", PlaybackState.appEmail);
        PlaybackState.appWebsite = json.optString("app_website", PlaybackState.appWebsite);
        PlaybackState.appDescription = json.optString("app_description", PlaybackState.appDescription);
        PlaybackState.appVersion = json.optString("app_version", PlaybackState.appVersion);
    }

    /**
     * A present key is true only when its text is "1" or "true": a JSON 1 or true passes, while 0,
     * "yes" or "1.0" give false; an absent key returns current.
     */
    static boolean flag(JSONObject json, String key, boolean current) {
        return json.has(key) ? "1".equals(json.optString(key)) || "true".equals(json.optString(key)) : current;
    }
}
