package ad.playback.core;

import android.content.Context;

/**
 * Holds an Android Context in a public, mutable field.
 */
public final class ContextHolder {

    public Context context;

    /** The screen's width in pixels. */
    public final int getWidth() {
        return this.context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public final int getHeight() {
        return this.context.getResources().getDisplayMetrics().heightPixels;
    }
}
