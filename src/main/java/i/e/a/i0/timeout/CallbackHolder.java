/*
 * Pairs a main-thread Handler with an optional timeout callback, which TimeoutRunnable reads and
 * clears.
 */
package i.e.a.i0.timeout;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CallbackHolder {
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public TimeoutCallback callback = null;
}
