package app.callbacks;

import java.util.ArrayList;

/**
 * Reply of a server list request: status, code, message and the page's items.
 */
public interface ApiListCallback<T> {
    /**
     * Comes before the reply, so the caller can show progress.
     */
    void onStart();

    /**
     * The list holds one page's items.
     */
    void onEnd(String status, String code, String message, ArrayList<T> list);
}
