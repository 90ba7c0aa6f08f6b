/*
 * Binds a decoder's reports to a StreamHolder and a Listener, and makes its own Handler on the
 * given looper so that posted work runs on that looper's thread.
 */
package app.sdk.core.internal.player.cache.render;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.movie.cache.StreamHolder;

/** The video side's counterpart of DecoderSession: the holder and listener its decoder reports to, on its looper. */
public final class VideoSurfaceListener {

    public interface Listener {
    }

    @NonNull
    public final Handler handler;
    @NonNull
    public final StreamHolder holder;
    @NonNull
    public final Listener listener;

    public VideoSurfaceListener(@NonNull Looper looper, @NonNull StreamHolder holder, @NonNull Listener listener) {
        // A new Handler per instance; all instances on one looper still share its thread.
        this.handler = new Handler(looper);
        this.holder = holder;
        this.listener = listener;
    }
}
