package app.image.loader;

import app.ads.sdk.internal.util.Result;

/**
 * Delivers the error of a failed Result; only posted when isSuccess is false.
 */
public final class ResultNotifier implements Runnable {
    public final ImageLoader.ImageCallback callback;
    public final Result result;

    public ResultNotifier(ImageLoader.ImageCallback callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.onError(this.result.error);
    }

}
