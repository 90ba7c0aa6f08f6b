/*
 * Runnable that tells the callback its surface is gone, then releases that surface; this order
 * lets the callback stop using the surface before it is released.
 */
package app.media.player;

import android.view.Surface;

public final class SurfaceCleanupTask implements Runnable {

    public final SurfaceTextureHandler.SurfaceCallback callback;

    public final Surface surface;

    public SurfaceCleanupTask(SurfaceTextureHandler.SurfaceCallback callback, Surface surface) {
        this.callback = callback;
        this.surface = surface;
    }

    @Override
    public final void run() {
        this.callback.onSurfaceReleased();
        this.surface.release();
    }
}
