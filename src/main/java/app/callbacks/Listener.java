package app.callbacks;

/**
 * Told once when a load (such as AppOpenAdManager's app-open ad) has finished, whatever its outcome.
 */
public interface Listener {
    void onFinished();
}
