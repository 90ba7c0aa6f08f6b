/*
 * Posted task that forwards a click to the bridge's spot info listener, doing nothing when that
 * listener is null.
 */
package ad.core.view;

public final class ClickRunnable implements Runnable {
    public final SpotCallbackBridge bridge;

    @Override public final void run() {
        if (bridge.spot.listener != null) {
            bridge.spot.listener.onClicked();
        }
    }
    public ClickRunnable(SpotCallbackBridge bridge) {
        this.bridge = bridge;
    }
}
