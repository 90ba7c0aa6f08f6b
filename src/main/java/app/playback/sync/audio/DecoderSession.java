package app.playback.sync.audio;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.playback.core.AdTypeHelper;
import app.movie.cache.StreamHolder;

/**
 * Tracks playback state for one holder, starting at 1, and owns the handler on which callbacks are
 * run.
 */
public final class DecoderSession implements MediaDecoder.Listener {

    public interface Listener {
    }


    /** Current state. */
    @NonNull
    public int state = 1;
    /** Holder handed to the callbacks run on the handler. */
    @NonNull
    public final StreamHolder queue;
    /** Listener. */
    @NonNull
    public final Listener listener;

    @NonNull
    public final Handler handler;


    /** Updates the state; from the running states the holder's decoder is stopped. */
    public final void updateState(final StreamHolder holder) {
        // States 1 and 7 are only normalized; 3, 4 and 5 stop the holder's input node and fall
        // back to 3; any other state is left as is.
        final int normalizedState = AdTypeHelper.normalize(state);
        if (normalizedState == 1 || normalizedState == 7) {
            state = normalizedState;
        } else if (normalizedState == 3 || normalizedState == 4 || normalizedState == 5) {
            holder.trackPlayer.stop();
            state = 3;
        }
    }

    public DecoderSession(@NonNull final Looper looper, @NonNull final StreamHolder holder, @NonNull final Listener listener) {
        // StateCallback and SafeRunnable are posted to this handler, so they run on the given
        // looper.
        handler = new Handler(looper);
        queue = holder;
        this.listener = listener;
    }
}
