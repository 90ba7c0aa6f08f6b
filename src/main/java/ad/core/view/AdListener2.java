/*
 * Defines the callbacks a spot reports to: AdRequestSession calls onLoaded once an ad is ready,
 * and AdSpotInfo.notifyFailed calls onFailed with UNKNOWN when a show cannot happen.
 */
package ad.core.view;

import jp.co.imobile.sdkads.android.FailNotificationReason;

/**
 * Callbacks of an i-mobile ad spot. Every body is empty, so a subclass overrides only what it handles.
 */
public abstract class AdListener2 {
    public void onLoaded() {
    }

    public void onDismissed() {
    }

    public void onFailed(FailNotificationReason reason) {
    }

    public void onExpired() {
    }

    public void onPreview() {
    }

    public void onClicked() {
    }

    public void start() {
    }
}
