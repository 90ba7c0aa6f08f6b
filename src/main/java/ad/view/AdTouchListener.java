/*
 * Routes every touch on the ad layout into a GestureDetector built with the layout's context and
 * an AdLayoutSpec, so that taps become click-region checks.
 */
package ad.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds the layout's touches to the tap detector of its click regions.
 */
public final class AdTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public AdTouchListener(AdLayout2 layout, AdLayoutSpec spec) {
        this.detector = new GestureDetector(layout.context, spec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's answer, which is true for downs because AdLayoutSpec claims them.
        return detector.onTouchEvent(event);
    }
}
