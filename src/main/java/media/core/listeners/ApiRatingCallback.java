package media.core.listeners;

/**
 * Reply of a song rating request with the song's new average rating.
 */
public interface ApiRatingCallback {
    void onStart();

    /**
     * rating is the song's new average, as a whole number.
     */
    void onRating(String status, String code, String message, int rating);
}
