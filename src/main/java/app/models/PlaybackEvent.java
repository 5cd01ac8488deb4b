package app.models;

/**
 * Bus event posted as {@code new PlaybackEvent("", "", null)} when the play queue changed.
 */
public class PlaybackEvent {
    final String type, message;
    final Object data;

    /**
     * The queue-changed event carries empty strings and null data.
     */
    public PlaybackEvent(String type, String message, Object data) {
        this.type = type;
        this.message = message;
        this.data = data;
    }
}
