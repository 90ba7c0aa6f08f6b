/*
 * Adapts ImageCallback to a LoadingImageView: a loaded Bitmap becomes the view's image.
 * ImageLoader.createView wraps it so it stays reachable while loading.
 */
package app.image.loader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import ad.playback.core.AdError2;

public final class ImageViewCallback implements ImageLoader.ImageCallback {
    public final LoadingImageView view;

    public ImageViewCallback(LoadingImageView view) {
        this.view = view;
    }

    @Override
    @UiThread
    public final void onBitmapLoaded(@NonNull Bitmap bitmap) {
        this.view.setImageBitmap(bitmap);
    }

    @Override
    @UiThread
    public final void onError(@NonNull AdError2 error) {
        // Load errors leave the view unchanged.
    }

}
