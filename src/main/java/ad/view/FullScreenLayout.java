/*
 * Wraps one FrameLayout of the full-screen activity. relayout asks Android for a new layout pass
 * and render asks for a redraw; both only schedule work on the view.
 */
package ad.view;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * One layout of the full-screen activity, redrawn on every tick and laid out again when the screen
 * size changes.
 */
public final class FullScreenLayout {

    @NonNull
    public final FrameLayout container;

    public FullScreenLayout(@NonNull FrameLayout container) {
        this.container = container;
    }

    public final void relayout() {
        this.container.requestLayout();
    }

    public final void render() {
        this.container.invalidate();
    }
}
