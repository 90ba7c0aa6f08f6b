/*
 * Posted to a holder's handler by flushQueue; calls the holder listener's onReady, then the
 * holder's notifyListener.
 */
package app.ad.load.callback;

public final class NotifyTask implements Runnable {
    public final CallbackHolder owner;

    public NotifyTask(CallbackHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.listener.onReady();
        this.owner.notifyListener();
    }
}
