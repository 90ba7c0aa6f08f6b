/*
 * Holds a listener holder, a session, an event queue and a main-looper Handler. Here it only
 * stores them as final fields.
 */
package ad.playback.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.volume.EventQueue;

public final class AdEventFactory {

    @NonNull
    public final AdListenerHolder holder;
    @NonNull
    public final AdSession session;
    @NonNull
    public final EventQueue eventQueue;
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdEventFactory(@NonNull AdListenerHolder adListenerHolder, @NonNull AdSession adSession, @NonNull EventQueue eventQueue) {
        this.holder = adListenerHolder;
        this.session = adSession;
        this.eventQueue = eventQueue;
    }
}
