/*
 * Bundles the handler, the current player state and the ad listener that the control tasks share.
 * The tasks that replace player run on handler, so player is read and written on that thread.
 */
package app.media.player.control;

import android.os.Handler;

import app.media.player.PlayerControl;

/**
 * Holds the player's state and the ad listener; the control tasks run on handler and replace
 * player with the state it moves to.
 */
public class PlayerStateHolder implements PlayerStateListener {

    /** A playback state: advance on buffering, rewind once ready again. */
    public interface State {
        State advance();

        State rewind();

        void setMuted(boolean muted);
    }

    public final Handler handler;
    public State player;
    public final PlayerControl.Callback adListener;

    public PlayerStateHolder(final Handler handler, final State player, final PlayerControl.Callback adListener) {
        this.handler = handler;
        this.player = player;
        this.adListener = adListener;
    }
}
