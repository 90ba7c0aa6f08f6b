/*
 * Gesture listener fed by AdTouchListener. It claims every down so that the detector keeps the
 * gesture; on a single tap it asks the layout for a click region under the touch at the current
 * playback time, and it notifies the callback only on a hit.
 */
package ad.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import i.e.a.i0.v.layout.CustomLayoutClick;

/**
 * Turns a tap on the layout into a click when it falls inside one of the layout's click regions
 * at the current playback position.
 */
public final class AdLayoutSpec extends GestureDetector.SimpleOnGestureListener {
    @NonNull public final AdLayout2 layout;
    public final AdLayout2.AdCallback listener;

    public AdLayoutSpec(@NonNull AdLayout2 layout, AdLayout2.AdCallback listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture; without it the detector would not report the later
        // tap.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Without a layout spec, a session or a listener there is nothing to test, so the tap is
        // not consumed.
        if (layout.layoutSpec == null || layout.session == null || listener == null) {
            return false;
        }
        final CustomLayoutClick click = layout.hitTest(layout.session.getCurrentPositionMs(), layout.layoutSpec.clicks, e.getX(), e.getY());
        if (click == null) {
            return false;
        }
        listener.onClick();
        return true;
    }
}
