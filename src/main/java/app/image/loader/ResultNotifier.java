package app.image.loader;

import ad.playback.core.internal.util.Result2;


/**
 * Delivers the error of a failed Result2; only posted when success is false.
 */
public final class ResultNotifier implements Runnable {
    public final ImageLoader.ImageCallback callback;
    public final Result2 result;

    public ResultNotifier(ImageLoader.ImageCallback callback, Result2 result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.onError(this.result.error);
    }

}
