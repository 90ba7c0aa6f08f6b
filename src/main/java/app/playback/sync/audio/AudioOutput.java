/*
 * Owns one AudioTrack and the handler thread that AudioStartTask, AudioWriteTask and AudioStopTask
 * run on, along with an int state that those tasks check. reportError moves the output to its
 * failed state and forwards the error to the owning MediaDecoder's player.
 */
package app.playback.sync.audio;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

import ad.playback.core.AdError2;
import app.media.player.ErrorHandler;
import app.media.player.SafeInvokeErrorRunnable;

public final class AudioOutput {
    public static final AudioTrack.OnPlaybackPositionUpdateListener NO_OP_LISTENER = new AudioTrack.OnPlaybackPositionUpdateListener() {
        @Override
        public void onMarkerReached(AudioTrack audioTrack) {
        }

        @Override
        public void onPeriodicNotification(AudioTrack audioTrack) {
        }
    };

    @NonNull
    public final AudioSink sink;
    /**
     * 1 is idle and 2 is running (set by MediaDecoder.start). 3 is failed (set by reportError) and
     * 4 is stopped from running (set by AudioStopTask).
     */
    @NonNull public int state;
    /**
     * The identity hash makes the tag unique per instance; MediaDecoder.start uses it as the
     * handler thread's name.
     */
    @NonNull public final String tag = AudioOutput.class.getName() + System.identityHashCode(this);
    @Nullable public HandlerThread handlerThread;
    @Nullable public AudioTrack audioTrack;
    @Nullable public Handler handler;


    public AudioOutput(@NonNull final AudioSink sink) {
        this.sink = sink;
        this.state = 1;
    }

    public static void reportError(final AudioOutput output, @NonNull final AdError2 e) {
        int currentState = output.state;
        // A failed or stopped output reports nothing, so only the first error after start reaches
        // the player.
        if (currentState == 3 || currentState == 4) {
            return;
        }
        output.state = 3;

        final MediaDecoder sink = (MediaDecoder) output.sink;
        int state = sink.state;
        // Decoder states 5 and 6 mean the decoder has already reported an error, so it does not
        // report again.
        if (state != 5 && state != 6) {
            sink.state = 5;

            DecoderSession listener = (DecoderSession) sink.listener;
            DecoderSession.Listener mListener = listener.listener;
            PartialCacheMoviePlayer p = (PartialCacheMoviePlayer) mListener;
            ErrorHandler r = new ErrorHandler(p, e);
            p.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(p, r));
        }
    }
}
