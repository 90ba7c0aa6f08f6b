/*
 * Runs tryLoad for the session, wrapped in an AdReference built with a null first argument and 2.
 * It calls flushQueue only when the result is a success holding true; a failure or false is
 * dropped without further action.
 */
package app.ad.load.queue;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import i.e.a.i0.download.AdReference;

public final class CheckLoadTask implements Runnable {
    public final AdLoadManager manager;
    public final AdInfo2 session;

    @Override // java.lang.Runnable
    public final void run() {
        Result2<Boolean> tryLoadRet = AdLoadManager.tryLoad(this.manager, new AdReference(null, this.session, 2));
        if (!tryLoadRet.success) {
            return;
        }
        if (tryLoadRet.value.booleanValue()) {
            AdLoadManager.flushQueue(this.manager);
        }
    }

    public CheckLoadTask(AdLoadManager manager, AdInfo2 session) {
        this.manager = manager;
        this.session = session;
    }
}
