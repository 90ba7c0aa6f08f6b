/*
 * Decodes cached bytes into a Bitmap and sends the outcome to each ImageCallback registered while
 * loading was set. ImageLoader adds callbacks and sets loading under lock, and the entry dispatch
 * calls onSuccess or onError. Each outcome clears loading, snapshots the callbacks and installs an
 * empty list under lock, then posts the notifiers outside it.
 */
package app.image.loader;

import ad.playback.core.internal.util.Result2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.ad.storage.ByteData;
import ad.view.internal.common.WeakViewList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LoadJob implements CacheEntry.LoadCallback {
    @NonNull
    public final Handler handler;

    /**
     * Null until the first successful decode; ImageLoader resets it to null when it starts a new
     * read.
     */
    public WeakReference<Bitmap> bitmapRef;
    public WeakViewList<ImageLoader.ImageCallback> callbacks;
    @NonNull
    public final CacheEntry entry;
    @NonNull public final Object lock;
    /**
     * True from the start of a read until onSuccess or onError runs; while it is true, new
     * callbacks only join the list.
     */
    public boolean loading;
    @NonNull
    public final String url;

    @Override
    public final void onError(@NonNull AdError2 error) {
        ArrayList list;
        synchronized (this.lock) {
            this.loading = false;
            list = this.callbacks.items();
            this.callbacks = new WeakViewList<>();
        }

        for (ImageLoader.ImageCallback callback : (ArrayList<ImageLoader.ImageCallback>) list) {
            this.handler.post(new ErrorNotifier(callback, error));
        }
    }

    @Override
    public final void onSuccess(@NonNull ByteData response) {
        Result2 result;
        try {
            // Only the first response.length bytes of the array are decoded.
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.bytes, 0, response.length);
            // A null result means the bytes could not be decoded; the error names the URL and byte
            // count.
            if (bitmap == null) {
                String message = String.format("BitmapFactory.decodeByteArray return null: URL: %s, Size: %d.", new Object[]{this.url, response.length});
                result = Result2.failure(new AdError2(t.BITMAP_FACTORY_DECODE_FAIL_BYTE_ARRAY_INVALID_IMAGE, message, null, null));
            } else {
                result = Result2.success(bitmap);
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            String message = String.format("BitmapFactory.decodeByteArray raise OutOfMemoryError: URL: %s, Size: %d.", new Object[]{this.url, response.length});
            result = Result2.failure(new AdError2(t.BITMAP_FACTORY_DECODE_FAIL_BYTE_ARRAY_OUT_OF_MEMORY_ERROR, message, outOfMemoryError, null));
        }

        ArrayList list;
        if (!result.success) {
            AdError2 error = result.error;
            synchronized (this.lock) {
                this.loading = false;
                list = this.callbacks.items();
                this.callbacks = new WeakViewList<>();
            }

            for (ImageLoader.ImageCallback callback : (ArrayList<ImageLoader.ImageCallback>) list) {
                this.handler.post(new ErrorNotifier(callback, error));
            }

        } else {
            // bitmapRef is set in the same locked step that clears loading. A concurrent load
            // therefore either joins the snapshot or finds the Bitmap.
            synchronized (this.lock) {
                this.loading = false;
                this.bitmapRef = new WeakReference((Bitmap) result.value);
                list = this.callbacks.items();
                this.callbacks = new WeakViewList<>();
            }

            for (ImageLoader.ImageCallback callback : (ArrayList<ImageLoader.ImageCallback>) list) {
                Bitmap bitmap = (Bitmap) result.value;
                this.handler.post(new BitmapNotifier(callback, bitmap));
            }

        }
    }

    public LoadJob(@NonNull CacheEntry entry,@NonNull String url,@NonNull Handler handler) {
        super();

        this.entry = entry;
        this.url = url;
        this.handler = handler;
        this.lock = new Object();
        this.loading = false;
        this.bitmapRef = null;
        this.callbacks = new WeakViewList<>();
    }

}
