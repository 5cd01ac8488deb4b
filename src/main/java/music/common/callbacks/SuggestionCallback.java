package music.common.callbacks;

/**
 * Reply of a song suggestion upload with the stored image's name.
 */
public interface SuggestionCallback {
    void onStart();

    /**
     * image is the name the server stored the picture under.
     */
    void onSuggestionResult(String status, String code, String message, String image);
}
