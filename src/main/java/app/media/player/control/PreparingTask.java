/*
 * Casts its target to b0 and sets p to PREPARING unless p is already ERROR or PLAYBACK_COMPLETED,
 * so a late task cannot overwrite either end state.
 */
package app.media.player.control;

import com.elvovia.ad.b0;

import app.media.player.PlayerControl;

public final class PreparingTask implements Runnable {

    public final PlayerControl.Callback target;

    public PreparingTask(final PlayerControl.Callback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        final b0 owner = (b0) this.target;
        final b0.b_2 current = owner.p;
        if (current == b0.b_2.ERROR || current == b0.b_2.PLAYBACK_COMPLETED) {
            return;
        }
        owner.p = b0.b_2.PREPARING;
    }

}
