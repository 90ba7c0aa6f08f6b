package i.e.a.i0.looper;

import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * The looper result is nullable, so callers must handle a missing looper.
 */
public final class LooperProvider {

    @Nullable
    public final Looper getLooper() {
        // The calling thread's looper, or null for a thread without one.
        return Looper.myLooper();
    }
}
