// Stand-in for the Five SDK's internal movie-view state holder b0, which no registry serves: the
// player state p (b_2) the project's tasks read and set, and q, which takes a player error. The
// project casts its ScreenshotView.ErrorSink listener to it.
package com.elvovia.ad;

import ad.playback.core.AdError2;

public class b0 {

    public enum b_2 {
        PREPARING,
        ERROR,
        PLAYBACK_COMPLETED
    }

    public b_2 p;
    public AdError2 error;

    /** A player error: the state becomes ERROR and the error is kept. */
    public void q(AdError2 error) {
        this.p = b_2.ERROR;
        this.error = error;
    }
}
