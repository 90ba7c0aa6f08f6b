package ad.playback.core;

import android.content.Context;

/**
 * Holds an Android Context in a public, mutable field.
 */
public final class ContextHolder {

    public Context context;

    public final int getWidth() {
        throw null;
    }

    public final int getHeight() {
        throw null;
    }
}
