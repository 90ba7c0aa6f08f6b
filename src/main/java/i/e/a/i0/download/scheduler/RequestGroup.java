/*
 * Ties one resource to the download requests waiting on it. When the resource is ready, onReady
 * drops the cancel handle and cancels any fetch still held. Unless the group is finished, it then
 * posts a DispatchTask to the scheduler's handler.
 */
package i.e.a.i0.download.scheduler;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.ad.load.callback.CallbackHolder;
import app.ad.load.callback.ReadyListener;
import app.ad.model.Resource;
import app.ad.storage.Cancelable;

public final class RequestGroup implements ReadyListener {

    public boolean finished;
    public boolean cancelled;
    @NonNull
    public Resource item;
    @NonNull
    public ArrayList requests;
    @NonNull
    public Object lock;
    public CallbackHolder cancelHandle;
    public Cancelable fetchTask;
    @NonNull
    public DownloadScheduler scheduler;


    @Override
    public final void onReady() {
        Cancelable task = null;
        synchronized (lock) {
            cancelHandle = null;
            task = fetchTask;
            fetchTask = null;
        }
        // The task is cancelled after leaving the lock, so cancel runs without the lock held.
        if (task != null) {
            task.cancel();
        }
        synchronized (lock) {
            if (finished) {
                return;
            }
        }
        scheduler.handler.post(new DispatchTask(scheduler, this));
    }
}
