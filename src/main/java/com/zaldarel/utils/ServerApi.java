package com.zaldarel.utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls to the app's server; run them off the main thread.
 */
public class ServerApi {
    /**
     * One shared client, so connections and threads are reused across calls.
     */
    static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the body to the url and returns the reply text, or "" when the server cannot be reached.
     */
    public static String postRequest(String url, RequestBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        // The response is closed on every path. A non-2xx reply still returns its body.
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
