// Stand-in for the Five SDK's movie view, which no registry serves: the listener the project's
// players report to (the project also calls it AdMovieListener, and b0 is its error-state side).
// Only the members this project calls.
package com.elvovia.ad;

import ad.playback.core.AdError2;
import app.media.player.PlayerControl;
import i.e.a.i0.screenshot.ScreenshotView;

public class MoviePlayerObserver extends b0 implements PlayerControl.Callback, ScreenshotView.ErrorSink {

    public enum State {
        PLAYING,
        PAUSED
    }

    public State state;
    /** The ad controller that owns the view. */
    public Object controller;
    public int position;
    public boolean ended;

    public void onPlaybackEnded() {
        this.ended = true;
    }

    public void onPlayerError(AdError2 error) {
        q(error);
    }

    public void onPlaybackPosition(int position) {
        this.position = position;
    }
}
