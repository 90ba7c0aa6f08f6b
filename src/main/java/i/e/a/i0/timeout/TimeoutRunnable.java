/*
 * Reports a timeout error to the holder's callback, passing 0 with it, and then clears the
 * callback. Later runs do nothing until a new callback is set.
 */
package i.e.a.i0.timeout;

import com.elvovia.ad.internal.t;

import ad.view.AdController2;
import ad.playback.core.AdError2;

public final class TimeoutRunnable implements Runnable {
    public final CallbackHolder holder;

    public TimeoutRunnable(CallbackHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void run() {
        TimeoutCallback cb = this.holder.callback;
        if (cb != null) {
            ((AdController2) cb).handleError(0, new AdError2(t.B4));
            this.holder.callback = null;
        }
    }
}
