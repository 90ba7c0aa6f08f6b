/*
 * Posted task that forwards a preview event to the bridge's spot info listener, skipping it when
 * that listener is null.
 */
package ad.core.view;

public final class PreviewRunnable implements Runnable {
    public final SpotCallbackBridge bridge;

    @Override public final void run() {
        if (bridge.spot.listener != null) {
            bridge.spot.listener.onPreview();
        }
    }
    public PreviewRunnable(SpotCallbackBridge bridge) {
        this.bridge = bridge;
    }
}
