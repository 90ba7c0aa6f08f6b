/*
 * Tracks whether ad content is attached, from a visible flag and a tracking flag. pause and resume
 * only act when tracking actually changes. The effects reach the host's renderer, scheduler and
 * timing fields only when visible is also true.
 */
package ad.playback.core;

import ad.playback.core.internal.state.AdInfo2;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import ad.view.AdController2;
import ad.view.BaseAdView2;
import i.e.a.i0.download.scheduler.DownloadScheduler;
import i.e.a.i0.download.scheduler.EnqueueLowTask;
import ad.sdk.view.core.visibility.VisibilityCallback;

public final class VisibilityTracker implements VisibilityCallback {

    @NonNull
    public final TrackerHost host;
    public boolean visible;
    public boolean tracking;

    /**
     * An empty interface; pause and resume cast the host to AdController2, so any other host
     * throws ClassCastException when visible.
     */
    public interface TrackerHost {
    }

    public VisibilityTracker(@NonNull TrackerHost host) {
        this.host = host;
        visible = false;
        tracking = false;
    }

    @Override
    public final void pause() {
        // Computed before tracking is cleared, so it reflects whether the view was both visible
        // and tracked when pause was called.
        boolean departed = visible && tracking;
        if (!tracking) {
            return;
        }
        tracking = false;
        if (departed) {
            AdController2 controller = ((AdController2) host);
            // Setting Long.MAX_VALUE pushes the wait deadline out so no timeout applies while
            // detached.
            controller.maxWaitTime = Long.MAX_VALUE;
            BaseAdView2 view = controller.adRenderer;
            if (view != null) {
                view.onDetach();
            }
        }
    }

    @Override
    public final void resume() {
        // A second resume without a pause in between does nothing, so onAttach and the download
        // are not repeated.
        if (tracking) {
            return;
        }
        tracking = true;
        if (visible) {
            AdController2 controller = ((AdController2) host);
            BaseAdView2 view = controller.adRenderer;
            if (view != null) {
                view.onAttach();
            }
            if (!controller.resumed) {
                AdInfo2 adInfo = controller.loadedAd.get();
                // The controller's paused flag is set after posting, so the low-priority enqueue
                // of the loaded ad happens at most once.
                if (!controller.paused && adInfo != null) {
                    DownloadScheduler scheduler = controller.assetCache;
                    scheduler.handler.post(new EnqueueLowTask(scheduler, adInfo));
                    controller.paused = true;
                }
                if (controller.loadTimeout != null) {
                    long now = SystemClock.uptimeMillis();
                    // The deadline is the timeout added to the current uptime; for example, a
                    // timeout of 5000 at uptime 100000 gives 105000.
                    controller.maxWaitTime = controller.loadTimeout + now;
                }
            }
        }
    }
}
