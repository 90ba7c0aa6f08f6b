/*
 * Holds a full-screen overlay's activity and controller, the last laid-out screen size, up to two
 * layouts, and a one-way finished flag that dismiss sets.
 */
package ad.view;

import android.app.Activity;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.AdActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Links a full-screen overlay to its controller. Once finished, the overlay's callbacks do nothing.
 */
public final class OverlayController implements AdOverlayLayout.OverlayListener {
    /**
     * Starts false and only ever becomes true. getAndSet makes the check and the set one atomic
     * step, so two dismiss calls from different threads still finish the activity only once.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    @NonNull public final Activity activity;
    @NonNull public final AdActivity.a controller;
    /** The screen the layouts are drawn on, and its size when they were last laid out. */
    @NonNull public final Rect screenSize = new Rect();
    public int lastWidth;
    public int lastHeight;
    @Nullable public FullScreenLayout primaryLayout;
    @Nullable public FullScreenLayout secondaryLayout;

    /** Told of the full-screen activity's events (the controller). */
    public interface Listener {
    }

    public OverlayController(@NonNull Activity activity, @NonNull AdActivity.a controller) {
        this.activity = activity;
        this.controller = controller;
    }

    /** Finishes the overlay and its activity, once. */
    public void dismiss() {
        if (!this.finished.getAndSet(true)) {
            this.activity.finish();
        }
    }
}
