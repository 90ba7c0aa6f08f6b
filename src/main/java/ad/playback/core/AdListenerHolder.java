/*
 * Holds one ad's settings and five listener or session slots. Each slot is an AtomicReference that
 * starts at null, so a value set or cleared on one thread is seen by tasks reading on another.
 * Readers call get() once per use and null-check the result before calling it.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

import ad.view.AdListener2;
import ad.view.AdSessionRef;
import ad.view.AdSettings;

public final class AdListenerHolder {

    @NonNull
    public final AtomicReference<AdSessionRef> sessionRef;
    @NonNull
    public final AtomicReference<AdListener2> listenerRef;
    @NonNull
    public final AdSettings settings;
    @NonNull
    public final AtomicReference<AdViewListener> sessionListenerRef;
    @NonNull
    public final AtomicReference<AdEventListener> adListenerRef;
    @NonNull
    public final AtomicReference<StateListener> stateListenerRef;

    public AdListenerHolder(@NonNull AdSettings settings) {
        this.settings = settings;
        this.sessionRef = new AtomicReference<>(null);
        this.listenerRef = new AtomicReference<>(null);
        this.sessionListenerRef = new AtomicReference<>(null);
        this.adListenerRef = new AtomicReference<>(null);
        this.stateListenerRef = new AtomicReference<>(null);
    }
}
