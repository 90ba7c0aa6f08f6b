/*
 * Runs on the Timer's thread at each tick, takes a snapshot of the ticker's live listeners under
 * its lock, then posts one task that calls each of them on the main-thread handler.
 */
package ad.tick;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * One tick: the listeners alive now are told on the main thread.
 */
public final class TickTask extends TimerTask {

    @NonNull
    public final Ticker ticker;

    public TickTask(@NonNull Ticker ticker) {
        this.ticker = ticker;
    }

    @Override
    public final void run() {
        final ArrayList<TickListener> listeners;
        // The snapshot is taken under the ticker's lock so that a concurrent register cannot
        // change the list while it is being walked. The listeners themselves are called outside
        // the lock.
        synchronized (this.ticker.lock) {
            listeners = this.ticker.listeners.items();
        }
        this.ticker.handler.post(() -> {
            for (TickListener listener : listeners) {
                listener.onTick();
            }
        });
    }
}
