/*
 * Posts a rating and hands the reply's "rate" value, with status, code and message, to the
 * callback's onRating.
 */
package app.tasks;

import org.json.JSONObject;

import media.core.listeners.ApiRatingCallback;
import okhttp3.RequestBody;

/**
 * Rates a song ("song_rating"); the reply carries the song's new average.
 */
public class RatingTask extends ServerTask {
    final ApiRatingCallback callback;
    int rating;

    public RatingTask(ApiRatingCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected void parse(JSONObject json) {
        // A missing "rate" gives 0; a reply that is not JSON never reaches parse, so rating also
        // stays 0.
        rating = json.optInt("rate", 0);
    }

    @Override
    protected void onPostExecute(String reply) {
        callback.onRating(status, code, message, rating);
    }
}
