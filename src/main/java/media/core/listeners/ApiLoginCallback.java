package media.core.listeners;

/**
 * Reply of a login request, with the user's id and name.
 */
public interface ApiLoginCallback {
    /**
     * Called before the login request.
     */
    void onStart();

    /**
     * status, code and message come from the server's reply.
     */
    void onLogin(String status, String code, String message, String userId, String userName);
}
