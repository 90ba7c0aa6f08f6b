/*
 * Sends error reports as key-value maps on a lazily started background HandlerThread. A report is
 * sent only when the current loaded resource entry has cache info marked loaded; earlier reports
 * are dropped.
 */
package ad.view;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.image.loader.Loaded;
import app.image.loader.ResourceState;
import app.ads.state.AdLoadState;

import java.util.HashMap;

public final class ErrorReporter {
    /**
     * Held for the whole send, so the thread and handler are created at most once even when
     * several threads report errors.
     */
    public static final Object lock = new Object();

    public static HandlerThread logThread;
    public static Handler logHandler;

    public static void sendLog(HashMap map) {
        synchronized (lock) {
            final ResourceState resourceState = ServiceLocator.getInstance().params.resourceState;
            final Loaded loaded;
            // The entry is read under the resource state's own lock, which is nested inside this
            // class's lock.
            synchronized (resourceState.lock) {
                loaded = resourceState.entry;
            }
            final AdLoadState cacheInfo = loaded.cacheInfo;
            if(cacheInfo != null && cacheInfo.isLoaded) {
                try {
                    if (logThread == null) {
                        logThread = new HandlerThread("com.elvovia.ad.z");
                        logThread.start();
                    }
                    if (logHandler == null) {
                        logHandler = new Handler(logThread.getLooper());
                    }
                    logHandler.post(new LogSender(map));
                } catch (final Throwable e) {
                    // hide errors from the logger.
                }
            }
        }
    }

    public static void logError(final Throwable e) {
        final HashMap<String, String> params = new HashMap<>();
        // The report carries the exception's string form and its full stack trace.
        params.put("err", e.toString());
        params.put("st", Log.getStackTraceString(e));
        sendLog(params);
    }
}
