package ad.playback.core;

import ad.view.AdEventSink;
import ad.view.AdEventTracker;

/**
 * Turns a StateListener event into AdEventSink.onClose. The tracker is stored, but onEvent does
 * not use it.
 */
public final class StateListenerAdapter implements StateListener {

    public final AdEventSink sink;
    public final AdEventTracker tracker;

    public StateListenerAdapter(AdEventSink sink, AdEventTracker eventTracker) {
        this.sink = sink;
        this.tracker = eventTracker;
    }

    @Override
    public final void onEvent() {
        this.sink.onClose();
    }
}
