/*
 * Posted task that forwards a completed load to the bridge's spot info listener, skipping it when
 * that listener is null.
 */
package ad.core.view;

public final class LoadedRunnable implements Runnable {
    public final SpotCallbackBridge bridge;

    @Override public final void run() {
        if (bridge.spot.listener != null) {
            bridge.spot.listener.onLoaded();
        }
    }
    public LoadedRunnable(SpotCallbackBridge bridge) {
        this.bridge = bridge;
    }
}
