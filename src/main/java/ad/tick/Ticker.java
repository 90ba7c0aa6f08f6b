/*
 * Holds the shared state of one periodic tick: a lock, the weakly held listeners, the interval, an
 * optional Timer, and a main-thread Handler that TickTask posts through.
 */
package ad.tick;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.view.internal.common.WeakViewList;

import java.util.Timer;

/**
 * Ticks every intervalMs for the listeners held weakly in listeners; timer is made with the first
 * listener. Both are changed under lock.
 */
public final class Ticker {

    @NonNull
    public final Object lock = new Object();
    @NonNull
    public final WeakViewList<TickListener> listeners = new WeakViewList<>();
    @Nullable
    public Timer timer;
    public final long intervalMs;
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Ticker(long intervalMs) {
        this.intervalMs = intervalMs;
    }
}
