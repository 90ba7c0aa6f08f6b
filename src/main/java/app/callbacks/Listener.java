package app.callbacks;

/**
 * Told when the app-open ad has finished (loaded and shown, failed or dismissed).
 */
public interface Listener {
    void onFinished();
}
