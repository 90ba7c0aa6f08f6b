/*
 * Replaces the owner's player value with its advance() result; ExoPlayerWrapper posts this on
 * buffering.
 */
package app.media.player.control;

public final class StateAdvanceTask implements Runnable {

    public final PlayerStateHolder owner;

    public StateAdvanceTask(final PlayerStateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.player = this.owner.player.advance();
    }

}
