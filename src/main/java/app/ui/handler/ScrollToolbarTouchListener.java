/*
 * Compares the layout's scroll offset between move events to slide the activity's tab bar in or
 * out, and gives the touched view focus on down and up. Returning false leaves the touch for the
 * view's own handling.
 */
package app.ui.handler;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvavan.gguide.android.activity.ActivityBase;

/**
 * Shows or hides the tab bar depending on the scroll direction of the layout.
 */
public class ScrollToolbarTouchListener implements View.OnTouchListener {

    /**
     * Starts at 0, so the first move with a positive scroll offset slides the tab bar out.
     */
    public float lastScrollY;
    public final ActivityBase activity;
    public final FrameLayout layout;

    public ScrollToolbarTouchListener(final ActivityBase activity, final FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        // getAction is compared unmasked, so secondary-pointer down and up events match no case.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float currentScroll = layout.getScrollY();

                // Example: going from 120 to 80 means the content scrolled back toward the top, so
                // the bar slides in. An unchanged offset does nothing.
                if (lastScrollY > currentScroll) {
                    activity.slideInTabBar();
                } else if (lastScrollY < currentScroll) {
                    activity.slideOutTabBar();
                }

                lastScrollY = currentScroll;
                break;
        }

        return false;
    }
}
