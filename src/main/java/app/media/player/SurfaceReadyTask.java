/*
 * Runnable posted by onSurfaceTextureAvailable when a surface was requested earlier; it hands the
 * new surface to the callback's onSurfaceReady.
 */
package app.media.player;

import android.view.Surface;

public final class SurfaceReadyTask implements Runnable {

    public final SurfaceTextureHandler.SurfaceCallback callback;

    public final Surface surface;

    public SurfaceReadyTask(SurfaceTextureHandler.SurfaceCallback callback, Surface surface) {
        this.callback = callback;
        this.surface = surface;
    }

    @Override
    public final void run() {
        this.callback.onSurfaceReady(this.surface);
    }
}
