/*
 * Clears the manager's pendingResult and calls dispatchUpdate, the same closing steps as
 * flushQueue, without scanning any requests.
 */
package app.ad.load.queue;

public final class ClearPendingTask implements Runnable {
    public final AdLoadManager manager;

    public ClearPendingTask(AdLoadManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.pendingResult = null;
        this.manager.dispatchUpdate();
    }
}
