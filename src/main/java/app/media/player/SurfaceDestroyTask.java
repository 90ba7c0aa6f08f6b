/*
 * Runnable posted by onSurfaceTextureDestroyed: it notifies the callback first, then releases the
 * Surface and its SurfaceTexture; that method returns false when posting it, leaving the texture's
 * release to this task.
 */
package app.media.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceDestroyTask implements Runnable {

    public final SurfaceTextureHandler.SurfaceCallback callback;

    public final Surface surface;

    public final SurfaceTexture surfaceTexture;

    public SurfaceDestroyTask(SurfaceTextureHandler.SurfaceCallback callback, Surface surface, SurfaceTexture surfaceTexture) {
        this.callback = callback;
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void run() {
        this.callback.onSurfaceReleased();
        this.surface.release();
        this.surfaceTexture.release();
    }
}
