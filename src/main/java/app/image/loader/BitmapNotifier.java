/*
 * Runnable that hands one decoded Bitmap to one ImageCallback; ImageLoader and LoadJob post it to
 * the main-looper Handler so onBitmapLoaded runs there.
 */
package app.image.loader;

import android.graphics.Bitmap;

public final class BitmapNotifier implements Runnable {
    public final ImageLoader.ImageCallback callback;
    public final Bitmap bitmap;

    public BitmapNotifier(ImageLoader.ImageCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.callback.onBitmapLoaded(this.bitmap);
    }

}
