package media.core.listeners;

/**
 * Tells that something changed and the screen should refresh.
 */
public interface ApiRefreshCallback {
    void onRefresh();
}
