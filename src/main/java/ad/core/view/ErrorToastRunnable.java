/*
 * Posted task for test mode that shows a long toast through the AdManager instance's context,
 * naming the failure reason and the spot id.
 */
package ad.core.view;

import android.widget.Toast;

import jp.co.imobile.sdkads.android.FailNotificationReason;

public final class ErrorToastRunnable implements Runnable {
    public final SpotCallbackBridge bridge;
    public final FailNotificationReason reason;

    @Override public final void run() {
        Toast.makeText(AdManager.instance.context, "i-mobile Test Mode Message \n[error] " + reason + "\n[spot id] " + bridge.spot.spotId, 1).show();
    }
    public ErrorToastRunnable(SpotCallbackBridge bridge, FailNotificationReason reason) {
        this.bridge = bridge;
        this.reason = reason;
    }
}
