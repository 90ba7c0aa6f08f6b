/*
 * Runnable that hands an AdError2 to the owner's ad listener, cast to b0, when run; the stored
 * code is kept but run() uses only the error.
 */
package app.media.player.control;

import com.elvovia.ad.b0;

import ad.playback.core.AdError2;

public final class ErrorTask implements Runnable {

    public final PlayerStateHolder owner;
    public final int code;
    public final AdError2 error;

    public ErrorTask(final PlayerStateHolder owner, final int code,
                     final AdError2 error) {
        this.owner = owner;
        this.code = code;
        this.error = error;
    }

    @Override
    public final void run() {
        ((b0) this.owner.adListener).q(this.error);
    }

}
