/*
 * A callback with no arguments that a Ticker's tick invokes on the main thread.
 */
package ad.tick;

import androidx.annotation.UiThread;

/**
 * Told on the main thread at every tick of the Ticker it is registered with.
 */
public interface TickListener {

    @UiThread
    void onTick();
}
