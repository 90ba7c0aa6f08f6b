/*
 * LRU cache that counts each bitmap by its byte count in whole kilobytes, rounded down, against a
 * capacity also in kilobytes.
 */
package app.ads;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapSizeCache extends LruCache<String, Bitmap> {
    @Override
    public int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }

    public BitmapSizeCache(BitmapCache cache, int size) {
        super(size);
    }

}
