/*
 * Loads Bitmaps for Resources from CacheMap. load finds the CacheEntry and reuses its single
 * LoadJob. It then returns a still-live Bitmap, joins a decode already running, or registers the
 * job with the entry and dispatches once the entry is ready. Every outcome reaches the callback
 * through a Runnable posted to a main-looper Handler, never synchronously.
 */
package app.image.loader;

import ad.playback.core.internal.util.Result2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.ad.model.Resource;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ImageLoader {
    @NonNull public final CacheMap cache;
    @NonNull public final Handler handler;
    // Callbacks of views created here stay reachable until they are notified.
    private final Set<ImageCallback> pendingViewCallbacks = Collections.synchronizedSet(new HashSet<ImageCallback>());

    public interface ImageCallback {
        @UiThread
        void onBitmapLoaded(@NonNull Bitmap bitmap);
        @UiThread
        void onError(@NonNull AdError2 error);
    }

    public ImageLoader(@NonNull CacheMap fileDownloader) {
        // The main looper makes every posted notifier run on the UI thread, as the @UiThread
        // callbacks expect.
        this.handler = new Handler(Looper.getMainLooper());
        this.cache = fileDownloader;
    }

    public final void load(@NonNull Resource request, @NonNull ImageCallback callback) {
        CacheEntry entry = cache.entries.get(request);
        // An unknown resource is reported as not-found asynchronously instead of throwing.
        if(entry == null) {
            handler.post(new NotFoundNotifier(callback));
            return;
        }

        String url = request.url;
        Handler callbackHandler = this.handler;
        Result2 result;
        synchronized (entry.lock) {
            if (entry.cancelled) {
                result = Result2.failure(new AdError2(t.K3));
            } else {
                // The job's url comes from the first request, so later requests for this entry
                // share both the job and that url.
                if (entry.loader == null) {
                    entry.loader = new LoadJob(entry, url, callbackHandler);
                }
                result = Result2.success(entry.loader);
            }
        }
        if(!result.success) {
            handler.post(new ResultNotifier(callback, result));
            return;
        }

        final LoadJob job = (LoadJob) result.value;
        Bitmap bitmap;
        synchronized (job.lock) {
            // A decode is already running; the callback is queued weakly and is notified when it
            // finishes.
            if (job.loading) {
                job.callbacks.references.add(new WeakReference(callback));
                return;
            }

            // A Bitmap that has been garbage-collected counts as absent and starts a fresh read
            // and decode.
            if (job.bitmapRef != null) {
                bitmap = (Bitmap) job.bitmapRef.get();
            } else {
                bitmap = null;
            }

            if (bitmap == null) {
                job.callbacks.references.add(new WeakReference(callback));
                job.bitmapRef = null;
                job.loading = true;
            }
        }

        if (bitmap != null) {
            job.handler.post(new BitmapNotifier(callback, bitmap));
        } else {
            // The job lock is released before the entry lock is taken, so the two are never held
            // together here.
            final CacheEntry owner = job.entry;
            synchronized (owner.lock) {
                owner.callbacks.add(job);
                // Dispatch only once the entry is available or cancelled.
                if (!owner.available && !owner.cancelled) {
                    return;
                }
            }
            // When the entry is already available or cancelled, dispatch happens now.
            owner.handler.post(new CallbackDispatcher(owner));
        }
    }

    public final LoadingImageView createView(@NonNull Context context,@NonNull Resource request) {
        final LoadingImageView view = new LoadingImageView(context, this, request);
        final ImageCallback target = new ImageViewCallback(view);
        // The wrapper removes itself from pendingViewCallbacks before forwarding, because load
        // keeps only a weak reference to it.
        ImageCallback holder = new ImageCallback() {
            @Override
            public void onBitmapLoaded(@NonNull Bitmap bitmap) {
                pendingViewCallbacks.remove(this);
                target.onBitmapLoaded(bitmap);
            }

            @Override
            public void onError(@NonNull AdError2 error) {
                pendingViewCallbacks.remove(this);
                target.onError(error);
            }
        };
        pendingViewCallbacks.add(holder);
        view.loader.load(view.request, holder);
        return view;
    }

}
