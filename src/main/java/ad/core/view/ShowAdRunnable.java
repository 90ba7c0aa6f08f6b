/*
 * Listener that, on preview, tells the session's web view to show the ad. It builds the show URL
 * from the session's spot info, the AdManager app id and the stored rect, animation, mute, cache
 * and scale options, and passes that URL to the page's ShowAdBefore function.
 */
package ad.core.view;

import android.graphics.Rect;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;

import ads.integration.AdIntegrationUtils;

public final class ShowAdRunnable extends AdListener2 {
    public final AdRequestSession session;
    public final Rect rect;
    public final boolean animated;
    public final boolean muted;
    public final boolean cached;
    public final float scale;
    public final AdSpotInfo spot;

    @Override public final void onPreview() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:").append("ShowAdBefore('");
            builder.append(AdUrlBuilder.build(session.spotInfo, AdManager.instance.appId, rect, animated, muted, cached, scale));
            builder.append("');");

            AdIntegrationUtils.logException(null);
            // The URL is wrapped in single quotes inside a javascript: URL, and loadUrlSafe skips
            // it once the view is disposed.
            session.webView.loadUrlSafe("javascript:" + "ShowAdBefore('" + AdUrlBuilder.build(session.spotInfo, AdManager.instance.appId, rect, animated, muted, cached, scale) + "');");
            session.currentCallback = null;
        } catch (aw e) {
            // The pending callback is passed to notifyFailed first and cleared only afterwards, so
            // the spot still receives it.
            session.listener.onFailed(FailNotificationReason.UNKNOWN);
            spot.notifyFailed(session.pendingCallback);
            session.pendingCallback = null;
        }
    }

    public ShowAdRunnable(AdRequestSession session, Rect rect, boolean animated, boolean muted, boolean cached, float scale, AdSpotInfo spotInfo) {
        this.session = session;
        this.rect = rect;
        this.animated = animated;
        this.muted = muted;
        this.cached = cached;
        this.scale = scale;
        spot = spotInfo;
    }
}
