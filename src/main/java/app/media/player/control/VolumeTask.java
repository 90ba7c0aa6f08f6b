/*
 * Passes the stored flag unchanged to setMuted on the owner's player, on whichever thread runs
 * this task.
 */
package app.media.player.control;

public final class VolumeTask implements Runnable {

    public final PlayerStateHolder listener;
    public final boolean enabled;

    public VolumeTask(final PlayerStateHolder listener,
                      final boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.listener.player.setMuted(enabled);
    }
}
