/*
 * Runnable that delivers one AdError2 to one ImageCallback; LoadJob posts one of these per waiting
 * callback.
 */
package app.image.loader;

import ad.playback.core.AdError2;

public final class ErrorNotifier implements Runnable {
    public final ImageLoader.ImageCallback callback;
    public final AdError2 error;

    public ErrorNotifier(ImageLoader.ImageCallback callback, AdError2 error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onError(this.error);
    }

}
