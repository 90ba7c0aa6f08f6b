/*
 * Holds one ad's current VolumeState behind a lock, with weakly held listeners. The initial state
 * takes the app and user modes from the defaults and leaves the ad's own mode and the slot mode
 * unset (1).
 */
package ad.volume;

import androidx.annotation.NonNull;

import ad.view.internal.common.WeakViewList;

/**
 * Keeps an ad's current sound settings; writers replace state under lock and then tell the
 * listeners (VolumeListener) themselves.
 */
public final class EventQueue {

    @NonNull
    public final Object lock = new Object();
    @NonNull
    public final WeakViewList<VolumeListener> listeners = new WeakViewList<>();
    @NonNull
    public VolumeState state;

    public EventQueue(@NonNull SoundDefaults defaults) {
        this.state = new VolumeState(1, defaults.appSoundMode, 1, defaults.userSoundMode);
    }

    @NonNull
    public final VolumeState current() {
        // Returns the state object itself. Its fields are all final, so a reader holds a
        // consistent snapshot.
        synchronized (this.lock) {
            return this.state;
        }
    }
}
