package media.core.listeners;

/**
 * Tells that the ad consent status was updated, so the screen can refresh.
 */
public interface ConsentUpdateListener {
    /**
     * Called once the consent status changed, for the screen to reload.
     */
    void onRefresh();
}
