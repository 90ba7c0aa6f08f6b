/*
 * Wraps a Cancelable as a Runnable so that cancel can be posted to a Handler and run on that
 * handler's thread.
 */
package app.ad.storage;

import androidx.annotation.NonNull;

/**
 * Cancels a task on its own handler.
 */
public final class CancelTask implements Runnable {

    @NonNull
    public final Cancelable task;

    public CancelTask(@NonNull Cancelable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.cancel();
    }
}
