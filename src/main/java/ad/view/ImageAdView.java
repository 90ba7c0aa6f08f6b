/*
 * Shows a static image creative as a BaseAdView2. On attach it loads the image once through the
 * ad's image loader, adds it to the content view and tells the controller that playback started,
 * or passes a load error to the controller. Position, height and the status checks return fixed
 * values, so it never reports itself as loaded, playing or able to play. Refresh only sends the
 * visible ratio and the current time to the controller for progress tracking.
 */
package ad.view;

import ad.playback.core.internal.state.AdInfo2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import ad.playback.core.AdError2;
import ad.playback.core.VisibilityTracker;
import app.image.loader.ImageLoader;
import i.e.a.i0.screenshot.ContentLayout;

public final class ImageAdView extends BaseAdView2 {
    @NonNull public final ImageLoader imageLoader;
    /**
     * Non-null from the moment loading starts, which keeps a repeated attach from loading the
     * image again.
     */
    public ImageLoader.ImageCallback bitmapCallback;
    public ImageView imageView;

    public ImageAdView(@NonNull final Context context, @NonNull final AdInfo2 adData, @NonNull final VisibilityTracker visibilityTracker, @NonNull final AdController2 controller){
        super(context, adData, visibilityTracker, controller);
        this.imageLoader = adData.imageLoader;
    }

    @Override
    public void setSoundEnabled(final boolean ignored) {
    }

    @Override
    public int getCurrentPositionMs() {
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    // loads the creative image once and shows it in the content view
    @UiThread
    @Override
    public void onAttach() {
        // Only the first attach starts a load; detach does not clear this field, so a reattach
        // starts nothing new.
        if(this.bitmapCallback == null) {
            final ImageLoader.ImageCallback callback = this.bitmapCallback = new ImageLoader.ImageCallback() {
                @UiThread
                @Override
                public void onError(@NonNull final AdError2 error) {
                    ((AdController2) ImageAdView.this.controller).handleError(0, error);
                }

                @UiThread
                @Override
                public void onBitmapLoaded(@NonNull final Bitmap bitmap) {
                    // Runs on the UI thread, so the image view is created and added to the content
                    // view right here.
                    ImageAdView.this.imageView = new ImageView(ImageAdView.this.context);
                    ImageAdView.this.imageView.setImageBitmap(bitmap);
                    final ContentLayout contentView = ImageAdView.this.contentView;
                    contentView.addView(ImageAdView.this.imageView, contentView.childLayoutParams);
                    ((AdController2) ImageAdView.this.controller).onPlaybackStarted();
                }
            };
            // The image is taken from the ad's videoResource field.
            imageLoader.load(adData.ad.videoResource, callback);
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void release() {
    }

    @UiThread
    @Override
    public void refresh() {
        // The position is always 0 here, so progress is driven by wall-clock time and the visible
        // ratio.
        final double visibleRatio = getVisibleRatio();
        final long nowMs = System.currentTimeMillis();
        ((AdController2) this.controller).updateProgress(nowMs, visibleRatio);
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean canPlay() {
        return false;
    }
}
