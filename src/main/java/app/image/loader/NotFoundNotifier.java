/*
 * Runnable that reports a local-cache-file-not-found error to one callback; ImageLoader posts it
 * when the Resource has no CacheEntry.
 */
package app.image.loader;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;

public final class NotFoundNotifier implements Runnable {
    public final ImageLoader.ImageCallback callback;

    public NotFoundNotifier(ImageLoader.ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onError(new AdError2(t.BITMAP_DECODER_LOCAL_CACHE_FILE_NOT_FOUND));
    }

}
