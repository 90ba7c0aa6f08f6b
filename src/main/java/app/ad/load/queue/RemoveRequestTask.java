/*
 * Posted by LoadRequest.onReady to the manager's handler. It removes that request from
 * pendingRequests and calls dispatchUpdate, so the list changes on the handler's thread.
 */
package app.ad.load.queue;

public final class RemoveRequestTask implements Runnable {
    public final AdLoadManager manager;
    public final LoadRequest loadRequest;

    public RemoveRequestTask(AdLoadManager manager, LoadRequest loadRequest) {
        this.manager = manager;
        this.loadRequest = loadRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.pendingRequests.remove(this.loadRequest);
        this.manager.dispatchUpdate();
    }
}
