/*
 * Shares one main-looper Handler across all dispatchers and offers either posting or inline
 * running, plus callback logging; the callback field holds the listener whose calls are
 * dispatched.
 */
package app.banner;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronLog;

/**
 * Holds a listener (callback) and hands its calls to the main thread.
 */
public class MainThreadDispatcher<T> {
    /**
     * Static, so it is made once when the class loads; getMainLooper works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public T callback;

    /** Posts the task to the main thread when a listener will hear it; otherwise runs it here. */
    public static void dispatch(Runnable task, boolean toListener) {
        if (toListener) {
            // post returns at once; the task runs later on the main thread, after whatever is
            // already queued there.
            MAIN.post(task);
        } else {
            task.run();
        }
    }

    public static void log(String placementName, String message) {
        IronLog.CALLBACK.info(placementName + " " + message);
    }
}
