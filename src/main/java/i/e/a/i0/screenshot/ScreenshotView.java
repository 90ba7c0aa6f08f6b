/*
 * Manages a video TextureView and two overlays on the main thread: an image view that shows a
 * captured frame, and a placeholder view. The constructor creates both overlays hidden, then posts
 * the optional icon view, the texture view and the two overlays to the main handler in that order.
 * captureScreenshot copies the current frame into a new bitmap and shows it, or hands an error to
 * the listener. showScreenshot and resetOverlays post their work to the same handler.
 */
package i.e.a.i0.screenshot;

import ad.playback.core.internal.util.Result2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.b0;
import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.image.loader.ImageLoader;
import app.image.loader.LoadingImageView;
import app.ad.model.Resource;

public final class ScreenshotView {

    public interface ErrorSink {
    }

    @NonNull
    public final Handler handler;
    @NonNull
    public final ViewGroup container;
    @NonNull
    public final ViewGroup surfaceParent;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final ImageView screenshotView;
    @NonNull
    public final PlaceholderView placeholderView;
    /**
     * The listener must be an instance of b0 at run time, because captureScreenshot casts it to
     * report errors.
     */
    @NonNull
    public final ErrorSink listener;

    public ScreenshotView(@NonNull Context context,
                          @NonNull ErrorSink listener,
                          @NonNull ViewGroup container,
                          @NonNull ViewGroup surfaceParent,
                          @NonNull ImageLoader imageLoader,
                          @Nullable Resource icon,
                          @NonNull TextureView textureView) {
        super();
        System.identityHashCode(this);
        this.listener = listener;
        this.container = container;
        this.surfaceParent = surfaceParent;
        this.textureView = textureView;
        // The handler is bound to the main looper, so posted work runs on the UI thread no matter
        // which thread builds or calls this object.
        this.handler = new Handler(Looper.getMainLooper());
        this.screenshotView = new ImageView(context);
        this.screenshotView.setVisibility(View.GONE);
        this.placeholderView = new PlaceholderView(context);
        this.placeholderView.setVisibility(View.GONE);
        if (icon != null) {
            LoadingImageView ico = imageLoader.createView(context, icon);
            this.handler.post(new ViewPostRunnable(this, ico));
        }
        this.handler.post(new ViewPostRunnable(this, textureView));
        this.handler.post(new ViewPostRunnable(this, this.screenshotView));
        this.handler.post(new ViewPostRunnable(this, this.placeholderView));
    }

    public static void captureScreenshot(final ScreenshotView view) {
        Result2 result = null;
        Bitmap shot = null;
        try {
            final int width = view.textureView.getWidth();
            final int height = view.textureView.getHeight();
            // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, for
            // example when the texture view is not yet laid out. That case ends in the
            // other-exception error.
            final Bitmap rez = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            shot = view.textureView.getBitmap(rez);
        } catch (final OutOfMemoryError e) {
            result = Result2.failure(new AdError2(t.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OUT_OF_MEMORY, null, e, null));
        } catch (final Exception e) {
            result = Result2.failure(new AdError2(t.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_OTHER_EXCEPTION, null, e, null));
        }
        if (result == null) {
            // getBitmap returns null when the surface texture is not available.
            if (shot == null) {
                result = Result2.failure(new AdError2(t.RESIZABLE_AD_VIDEO_VIEW_TAKE_SCREENSHOT_FAILED_SURFACE_UNAVAILABLE));
            } else {
                result = Result2.success(shot);
            }
        }
        // On failure, the image view keeps its previous bitmap and visibility.
        if (!result.success) {
            ((b0) view.listener).q(result.error);
            return;
        }
        view.screenshotView.setImageBitmap((Bitmap) result.value);
        view.screenshotView.setVisibility(View.VISIBLE);
    }

    public final void showScreenshot() {
        // Unlike ScreenOffShowRunnable, this leaves the placeholder as it is.
        this.handler.post(() -> {
            this.container.setKeepScreenOn(false);
            captureScreenshot(this);
        });
    }

    public final void resetOverlays() {
        // Restores the state from before any capture: the screen is kept on and both overlays are
        // hidden.
        this.handler.post(() -> {
            this.container.setKeepScreenOn(true);
            this.placeholderView.setVisibility(View.GONE);
            this.screenshotView.setVisibility(View.GONE);
        });
    }
}
