/*
 * Marks playback as completed on the ad listener when run; it only writes the field and calls
 * nothing, so any reaction is left to the code that reads it.
 */
package app.media.player.control;

import com.elvovia.ad.b0;

/**
 * ExoPlayerWrapper posts this when ExoPlayer reaches STATE_ENDED. adListener must be a b0 or the
 * cast throws.
 */
public final class EndedNotifyTask implements Runnable {

    public final PlayerStateHolder owner;

    public EndedNotifyTask(final PlayerStateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ((b0) this.owner.adListener).p = b0.b_2.PLAYBACK_COMPLETED;
    }
}
