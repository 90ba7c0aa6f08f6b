package i.e.a.i0.looper;

import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * The looper result is nullable, so callers must handle a missing looper.
 */
public final class LooperProvider {

    @Nullable
    public final Looper getLooper() {
        throw null;
    }
}
