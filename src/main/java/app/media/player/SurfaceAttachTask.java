/*
 * Runnable posted by SurfaceTextureHandler.requestSurface that hands an existing or newly made
 * surface to the callback's onSurfaceReady on the handler's thread.
 */
package app.media.player;

import android.view.Surface;

public final class SurfaceAttachTask implements Runnable {

    public final SurfaceTextureHandler.SurfaceCallback callback;

    public final Surface surface;

    public SurfaceAttachTask(SurfaceTextureHandler.SurfaceCallback callback, Surface surface) {
        this.callback = callback;
        this.surface = surface;
    }

    @Override
    public final void run() {
        this.callback.onSurfaceReady(this.surface);
    }
}
