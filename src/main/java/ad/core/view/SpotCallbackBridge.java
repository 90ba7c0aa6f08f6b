/*
 * Adapts ad events for one spot info onto its listener by posting a small runnable per event to
 * the spot info's handler. Load, dismiss and fail clear the requesting flag, while expire, preview
 * and click leave it set. A failure can also switch the spot to ERROR and show a test-mode toast,
 * and it is held back while any ad is still usable.
 */
package ad.core.view;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.bm;
import jp.co.imobile.sdkads.android.n_2;

public final class SpotCallbackBridge extends AdListener2 {
    public final AdSpotInfo spot;

    @Override public final void onLoaded() {
        spot.requesting.set(false);
        if (spot.listener != null) {
            spot.handler.post(new LoadedRunnable(this));
        }
    }

    @Override public final void onDismissed() {
        spot.requesting.set(false);
        if (spot.listener != null) {
            spot.handler.post(new DismissedRunnable(this));
        }
    }

    @Override public final void onFailed(FailNotificationReason reason) {
        spot.requesting.set(false);
        if (reason == FailNotificationReason.AUTHORITY) {
            // This is set before the toast check below, so an AUTHORITY failure reads ERROR there.
            spot.setStatus(bm.ERROR);
        }
        // The toast appears only in test mode and only while status is neither START nor PAUSE.
        if (AdManager.instance.testMode && spot.status != bm.START && spot.status != bm.PAUSE) {
            spot.handler.post(new ErrorToastRunnable(this, reason));
        }
        // The failure reaches the listener only when no ad is DISPLAYABLE or LODING. An empty
        // ads list counts as all inactive.
        for (AdSpot adSpot : spot.ads) {
            n_2 state = adSpot.state;
            boolean inactive;
            // Example: with ads in states NONE and LODING, the second ad ends the method and no
            // FailTask is posted; with every ad NONE, the failure is posted.
            if ((state != n_2.DISPLAYABLE) && (state != n_2.LODING)) {
                inactive = true;
            } else {
                inactive = false;
            }
            if (!inactive) {
                return;
            }
        }
        if (spot.listener != null) {
            spot.handler.post(new FailTask(this, reason));
        }
    }
    @Override public final void onExpired() {
        if (spot.listener != null) {
            spot.handler.post(new CloseTask(this));
        }
    }
    @Override public final void onPreview() {
        if (spot.listener != null) {
            spot.handler.post(new PreviewRunnable(this));
        }
    }
    @Override public final void onClicked() {
        if (spot.listener != null) {
            spot.handler.post(new ClickRunnable(this));
        }
    }
    public SpotCallbackBridge(AdSpotInfo spotInfo)
    {
        spot = spotInfo;
    }
}
