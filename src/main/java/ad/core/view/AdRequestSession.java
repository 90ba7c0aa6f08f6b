/*
 * Keeps one web ad of a spot and moves it through its states. onSpotLoaded marks it DISPLAYABLE
 * and stamps its load and expiry times. createView wraps the webView in a layout, and show marks
 * it DISPLAYED and hands the show to a ShowAdRunnable. AdSpotInfo.show calls createView before
 * show, so the view is attached when the runnable starts.
 */
package ad.core.view;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import java.util.Date;

import jp.co.imobile.sdkads.android.n_2;

/**
 * An ad of a spot that shows its content in an AdWebView. A loaded ad stays displayable for
 * LIFETIME_MS; a load or a failed load is retried by SpotStatusTimerTask 60 seconds after it started.
 */
public final class AdRequestSession extends AdSpot {
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour; the product fits in an int before it widens to
     * long.
     */
    public static final long LIFETIME_MS = 60 * 60 * 1000;
    public final AdSpotInfo spotInfo;

    public AdRequestSession(AdSpotInfo spotInfo, AdListener2 listener) {
        super(listener);
        this.spotInfo = spotInfo;
    }

    @Override
    public void onSpotLoaded() {
        state = n_2.DISPLAYABLE;
        loading = false;
        loadedAt = new Date();
        // A load at 1,000,000 ms gives an expireTime of 4,600,000 ms.
        expireTime = new Date(loadedAt.getTime() + LIFETIME_MS);
        // The listener runs after every field is set, so it already sees the ad as DISPLAYABLE.
        listener.onLoaded();
    }

    /** When the current load started. */
    @Override
    public Date getExpireDate() {
        return loadStartedAt;
    }

    /** Until when the loaded ad may be shown. */
    @Override
    public Date getLoadDate() {
        return expireTime;
    }

    @Override
    public RelativeLayout createView(Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        // webView must have no parent yet, because addView throws IllegalStateException otherwise,
        // so an ad gets one layout per show.
        layout.addView(webView);
        return layout;
    }

    /**
     * Shows the ad: the ad's script gets the show URL (ShowAdRunnable), and a failure is reported to
     * listener.
     */
    @Override
    public void show(AdSpotInfo spotInfo, AdListener2 listener, Rect rect, boolean animated, boolean mute, boolean cached, float scale) {
        state = n_2.DISPLAYED;
        pendingCallback = listener;
        // The spot passed in, not the spotInfo field, goes to the runnable.
        currentCallback = new ShowAdRunnable(this, rect, animated, mute, cached, scale, spotInfo);
        currentCallback.onPreview();
    }
}
