/*
 * Posted task that forwards a dismissal to the bridge's spot info listener, skipping it when that
 * listener is null.
 */
package ad.core.view;

public final class DismissedRunnable implements Runnable {
    public final SpotCallbackBridge bridge;

    @Override public final void run() {
        if (bridge.spot.listener != null) {
            bridge.spot.listener.onDismissed();
        }
    }
    public DismissedRunnable(SpotCallbackBridge bridge) {
        this.bridge = bridge;
    }
}
