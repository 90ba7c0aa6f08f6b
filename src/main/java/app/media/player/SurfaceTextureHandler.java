/*
 * Bridges a TextureView's texture lifecycle to one SurfaceCallback, posting every callback call to
 * a chosen Handler after leaving the lock that guards all shared fields. A Surface wrapped around
 * the available texture is delivered either at once by requestSurface or, if requested before any
 * texture existed, when onSurfaceTextureAvailable runs. On destruction with a callback set, a
 * posted task notifies it and releases both objects.
 */
package app.media.player;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.view.AdLogger;
import ad.view.ErrorReporter;

public final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    public interface SurfaceCallback {
        void onSurfaceReady(@NonNull Surface surface);

        void onSurfaceReleased();
    }

    @NonNull
    public final AdLogger logger;
    @Nullable
    public SurfaceTexture surfaceTexture;
    @Nullable
    public Surface surface;
    @Nullable
    public SurfaceCallback surfaceCallback;
    @Nullable
    public Handler callbackHandler;
    // Set when a surface was requested before the texture became available
    public boolean surfaceAvailable;
    /**
     * Guards the texture, surface, callback, handler and pending flag between the view's listener
     * calls and setCallback or requestSurface.
     */
    public final Object lock;

    public SurfaceTextureHandler(@NonNull TextureView textureView, @NonNull AdLogger logger) {
        System.identityHashCode(this);
        this.lock = new Object();
        this.surfaceAvailable = false;
        this.logger = logger;
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            logger.getClass();
            Surface surface;
            boolean pending;
            SurfaceCallback callback;
            Handler handler;
            synchronized (this.lock) {
                this.surfaceTexture = surfaceTexture;
                surface = new Surface(surfaceTexture);
                this.surface = surface;
                // A request made before this texture existed is answered now and cleared, so it is
                // answered once.
                pending = this.surfaceAvailable;
                this.surfaceAvailable = false;
                callback = this.surfaceCallback;
                handler = this.callbackHandler;
            }
            // Without a pending request the surface is only stored, for requestSurface to hand
            // over later.
            if (callback != null && handler != null && pending) {
                handler.post(new SurfaceReadyTask(callback, surface));
            }
        } catch (Throwable e) {
            logger.getClass();
            ErrorReporter.logError(e);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        try {
            logger.getClass();
            Surface surface;
            SurfaceCallback callback;
            Handler handler;
            synchronized (this.lock) {
                // A texture other than the held one is left for the view to release by returning
                // true.
                if (this.surfaceTexture != surfaceTexture) {
                    return true;
                }
                this.surfaceTexture = null;
                surface = this.surface;
                // No Surface was ever made from this texture, so there is nothing to notify.
                if (surface == null) {
                    return true;
                }
                this.surface = null;
                callback = this.surfaceCallback;
                handler = this.callbackHandler;
            }
            // The posted task releases both objects after notifying the callback, so false tells
            // the view not to release the texture itself.
            if (callback != null && handler != null) {
                handler.post(new SurfaceDestroyTask(callback, surface, surfaceTexture));
                return false;
            }
            return true;
        } catch (Throwable e) {
            logger.getClass();
            ErrorReporter.logError(e);
            return true;
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        logger.getClass();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public final void setCallback(@NonNull SurfaceCallback callback, @NonNull Handler handler) {
        synchronized (this.lock) {
            // A new callback clears any pending request, so requestSurface must follow setCallback
            // for a surface to be delivered.
            this.surfaceAvailable = false;
            this.surfaceCallback = callback;
            this.callbackHandler = handler;
        }
    }

    public final void requestSurface() {
        Surface surface;
        SurfaceCallback callback;
        Handler handler;
        synchronized (this.lock) {
            surface = this.surface;
            // An existing Surface is reused; with no texture yet the request is marked pending for
            // onSurfaceTextureAvailable; otherwise a Surface is made from the current texture and
            // kept.
            if (surface != null) {
                this.surfaceAvailable = false;
            } else if (this.surfaceTexture == null) {
                this.surfaceAvailable = true;
                return;
            } else {
                this.surfaceAvailable = false;
                surface = new Surface(this.surfaceTexture);
                this.surface = surface;
            }
            callback = this.surfaceCallback;
            handler = this.callbackHandler;
        }
        if (callback != null && handler != null) {
            handler.post(new SurfaceAttachTask(callback, surface));
        }
    }
}
