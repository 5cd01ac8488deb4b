package media.core.listeners;

/**
 * Reply of a server request without items: status, code and message.
 */
public interface ApiResultCallback {
    void onStart();

    /**
     * status, code and message come from the server's reply.
     */
    void onResult(String status, String code, String message);
}
