/*
 * Finishes a session state change after the decoder's first output. A session in normalized state
 * 3 or 4 moves to 6, and the player's playbackClock.followsAudio flag is cleared. From state 3,
 * the player is also told, on its own handler, that the audio player is ready. Other states are
 * left unchanged.
 */
package app.playback.sync.audio;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

import ad.playback.core.AdTypeHelper;
import i.e.a.i0.looper.ResultCallback;
import app.media.player.AudioPlayerReadyHandler;
import app.media.player.SafeInvokeRunnable;
import app.movie.cache.StreamHolder;

public final class StateCallback implements ResultCallback {
    public final DecoderSession session;

    public StateCallback(final DecoderSession session) {
        this.session = session;
    }

    @Override
    public final void onResult(final Object param) {
        final StreamHolder holder = (StreamHolder) param;
        switch (AdTypeHelper.normalize(session.state)) {
            case 3: {
                session.state = 6;
                final PartialCacheMoviePlayer listener = (PartialCacheMoviePlayer) session.listener;
                listener.playbackClock.followsAudio = false;
                final AudioPlayerReadyHandler setReady = new AudioPlayerReadyHandler(listener);
                // Posting rather than calling makes the ready handler run on the player's handler
                // thread.
                listener.playerHandler.post(new SafeInvokeRunnable(listener, setReady));
                break;
            }
            case 4: {
                session.state = 6;
                ((PartialCacheMoviePlayer) session.listener).playbackClock.followsAudio = false;
                break;
            }
        }
    }
}
