/*
 * Stand-in for firebase-messaging's internal task that turns the proxy-notification delegate on or off
 * (Android 10+), which the library does not export: the job ads.integration.AdIntegrationUtils hands
 * to an executor, completing its task when done.
 */
package thirdparty.shared.services.platform;

import android.app.NotificationManager;
import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ContextFlagRunnable implements Runnable {
    private static final String DELEGATE = "com.google.android.gms";

    private final Context context;
    private final boolean enabled;
    private final TaskCompletionSource<Void> completion;

    public ContextFlagRunnable(Context context, boolean enabled, TaskCompletionSource<Void> completion) {
        this.context = context;
        this.enabled = enabled;
        this.completion = completion;
    }

    @Override
    public void run() {
        // Unlike firebase-messaging, this stub skips checking that the calling uid is the app's
        // own before changing the delegate.
        try {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (enabled) {
                manager.setNotificationDelegate(DELEGATE);
            } else if (DELEGATE.equals(manager.getNotificationDelegate())) {
                manager.setNotificationDelegate(null);
            }
        } finally {
            completion.trySetResult(null);
        }
    }
}
