/*
 * Runs on the audio handler thread to shut down an AudioOutput. Depending on the normalized state,
 * it records the new state, stops and releases the AudioTrack, and quits the handler thread so
 * that no later task runs.
 */
package app.playback.sync.audio;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import app.media.player.ErrorHandler;
import app.media.player.SafeInvokeErrorRunnable;

public final class AudioStopTask implements Runnable {
    public final AudioOutput output;

    public AudioStopTask(final AudioOutput output) {
        this.output = output;
    }

    @Override
    public final void run() {
        // A normalized 0 does nothing and a 3 returns early. A 1 stays 1 and a 2 becomes 4; any
        // other value keeps its state but still goes on to release.
        final int normalizedState = AdTypeHelper.normalize(output.state);
        if (normalizedState != 0) {
            if (normalizedState != 1) {
                if (normalizedState == 2) {
                    output.state = 4;
                } else {
                    if (normalizedState == 3) return;

                }
            } else {
                output.state = 1;
            }
            // As in AudioStartTask, a failing stop is reported to the decoder's player, and the
            // track is released anyway.
            if (output.audioTrack != null) {
                try {
                    output.audioTrack.stop();
                } catch (Exception e) {
                    MediaDecoder decoder = (MediaDecoder) output.sink;
                    AdError2 error = new AdError2(t.c3, null, e, null);
                    int decoderState = decoder.state;
                    if (decoderState != 5 && decoderState != 6) {
                        decoder.state = 5;
                        PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) ((DecoderSession) decoder.listener).listener;
                        ErrorHandler setPlayer = new ErrorHandler(player, error);
                        player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, setPlayer));
                    }
                }
                output.audioTrack.release();
                output.audioTrack = null;
            }
            if (output.handlerThread == null) {
                return;
            }
            // Quitting the looper discards tasks still queued behind this one. Nulling the handler
            // also makes MediaDecoder.stop skip posting another stop task.
            output.handlerThread.quit();
            output.handlerThread = null;
            output.handler = null;
        }
    }
}
