/*
 * Replaces the owner's player value with its rewind() result; ExoPlayerWrapper posts this when
 * ready.
 */
package app.media.player.control;

public final class StateReturnTask implements Runnable {

    public final PlayerStateHolder owner;

    public StateReturnTask(final PlayerStateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.player = this.owner.player.rewind();
    }

}
