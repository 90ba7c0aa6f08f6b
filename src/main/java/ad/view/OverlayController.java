package ad.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.elvovia.ad.AdActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Links a full-screen overlay to its controller. Once finished, the overlay's callbacks do nothing.
 */
public final class OverlayController implements AdOverlayLayout.OverlayListener {
    public final AtomicBoolean finished = new AtomicBoolean(false);
    @NonNull public final Activity activity;
    @NonNull public final AdActivity.a controller;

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
