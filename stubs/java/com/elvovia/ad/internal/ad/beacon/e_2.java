// Stand-in for the Five SDK's internal extra-tracking event type (also named ExtraTrackingEventType in
// this project), which no registry serves: the events the project fires; b tells a repeatable event.
package com.elvovia.ad.internal.ad.beacon;

public enum e_2 {
    LOADED(false),
    IMPRESSION(false),
    VIEWABLE_IMPRESSION(false),
    PAUSE(true),
    RESUME(true),
    REWIND(true),
    VT_100(false),
    CLICK_BEACON(true),
    CLOSE(false),
    ERROR(false);

    public final boolean b;

    e_2(boolean repeatable) {
        this.b = repeatable;
    }
}
