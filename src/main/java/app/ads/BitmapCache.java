/*
 * Gives Volley's ImageLoader a string-keyed memory cache of bitmaps, backed by an LRU cache sized
 * in kilobytes; the shared INSTANCE is created when the class loads.
 */
package app.ads;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    public static final BitmapCache INSTANCE = new BitmapCache();

    public LruCache<String, Bitmap> cache;

    public BitmapCache() {
        // Heap size is converted to kilobytes to match what BitmapSizeCache.sizeOf returns; e.g. a
        // 256 MB heap gives 262144 KB and a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        this.cache = new BitmapSizeCache(this, cacheSize);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        if (cache == null)
            return;
        cache.put(key, bitmap);
    }

    @Override
    public Bitmap getBitmap(String key) {
        if (cache == null)
            return null;
        Bitmap bitmap = cache.get(key);
        return bitmap;
    }

}
