/*
 * Groups the ads of one spot and drives them. load marks the spot requesting and START, then
 * starts every ad on this spot's content. show picks the first DISPLAYABLE ad, gives it the timer,
 * scheduler and visibility, attaches its view and shows it. Every way a show can fail ends in
 * notifyFailed on the per-show callback, not on the listener field.
 */
package ad.core.view;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;
import jp.co.imobile.sdkads.android.bm;
import jp.co.imobile.sdkads.android.n_2;

/**
 * One i-mobile spot (pid, mid, spot id): its ads, its status, the ad content they load and the app's
 * listener, which is called on the main thread.
 */
public final class AdSpotInfo {
    /**
     * load sets it to true before any ad starts loading.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);
    public AdListener2 listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Change it through setStatus so that errorDate stays in step.
     */
    public bm status = bm.NONE;
    public final List<AdSpot> ads = new ArrayList<AdSpot>();
    public String spotId;
    public String pid;
    public String mid;
    public int adCount;
    /** When the status last became ERROR. */
    public Date errorDate;
    public String baseUrl;
    public String data;

    /**
     * errorDate changes only on ERROR, so leaving ERROR keeps the old date, and setting ERROR
     * again refreshes it.
     */
    public void setStatus(bm status) {
        this.status = status;
        if (status == bm.ERROR) {
            errorDate = new Date();
        }
    }

    /**
     * Starts the spot: every ad loads the spot's content.
     */
    public void load() {
        // The flag and status are set before the loop, so an ad that reports back during startLoad
        // already sees START.
        requesting.set(true);
        setStatus(bm.START);
        // With an empty ads list the status still becomes START, but nothing loads.
        for (AdSpot ad : ads) {
            ad.startLoad(this);
        }
    }

    /**
     * Tells a show's callback, if any, that the show failed.
     */
    public void notifyFailed(AdListener2 callback) {
        // A null callback is ignored, and the reason is always UNKNOWN.
        if (callback != null) {
            callback.onFailed(FailNotificationReason.UNKNOWN);
        }
    }

    /**
     * Shows the first displayable ad at size (x wide, y high), in container or else, when fullscreen,
     * over the activity's content. Without a displayable ad the listener is told the show failed.
     */
    public void show(Activity activity, AdListener2 listener, Point size, boolean fullscreen, ViewGroup container, AdTimer timer, Scheduler scheduler, Boolean visible, boolean animated, boolean muted, boolean cached, float scale) {
        for (AdSpot ad : ads) {
            // The order of the ads list decides which ad is shown, and later displayable ads are
            // left as they are.
            if (ad.state != n_2.DISPLAYABLE) {
                continue;
            }
            ad.timer = timer;
            ad.scheduler = scheduler;
            ad.visible = visible;
            // A container takes precedence over fullscreen; with neither, no view is attached
            // here, but show still runs.
            if (container != null) {
                container.addView(ad.createView(activity));
            } else if (fullscreen) {
                activity.addContentView(ad.createView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            try {
                // The rectangle starts at the origin, so size (320, 50) gives Rect(0, 0, 320, 50),
                // with width 320 and height 50.
                ad.show(this, listener, new Rect(0, 0, size.x, size.y), animated, muted, cached, scale);
            } catch (aw e) {
                // Whatever reason aw carried, the callback gets UNKNOWN, and the view added above
                // is not removed here.
                notifyFailed(listener);
            }
            // At most one ad is shown per call.
            return;
        }
        // This line is reached when no ad is DISPLAYABLE, an empty list included.
        notifyFailed(listener);
    }
}
