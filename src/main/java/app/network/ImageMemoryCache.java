/*
 * An in-memory bitmap cache for Volley's ImageLoader, keyed by URL and bounded in bytes rather
 * than by entry count.
 */
package app.network;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class ImageMemoryCache implements ImageLoader.ImageCache {

    public BitmapLruCache cache;

    public ImageMemoryCache(Context c) {
        int memClass = ((ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // One eighth of the app's memory class, in bytes. A class of 64 MB gives 1024 × 1024 × 64
        // / 8 = 8388608.
        int cacheSize = 1024 * 1024 * memClass / 8;
        cache = new BitmapLruCache(cacheSize);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    public static class BitmapLruCache extends LruCache<String, Bitmap> {

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(String key, Bitmap value) {
            // Counts each bitmap by its byte size, so the limit passed to the constructor is a
            // byte budget.
            return value.getByteCount();
        }
    }

}
