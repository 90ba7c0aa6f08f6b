/*
 * Runs when audio output reports it is ready. If the player was waiting on audio, it switches to
 * PLAYING, starts the playback clock from the stream's current position and resets the frame
 * overlays. In any other state it only formats a message and changes nothing.
 */
package app.media.player;

import android.animation.TimeAnimator;

import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.StreamHolder;
import app.movie.cache.TimeTicker;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

public final class AudioPlayerReadyHandler implements ResultCallback<StreamHolder> {

    public final PartialCacheMoviePlayer player;

    public AudioPlayerReadyHandler(PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void onResult(StreamHolder playbackState) {
        final PartialCacheMoviePlayer.PlayerState state = player.state;
        if (state == PartialCacheMoviePlayer.PlayerState.AUDIO_PREPARING) {
            player.state = PartialCacheMoviePlayer.PlayerState.PLAYING;
            TimeTicker clock = player.playbackClock;
            // The clock restarts at the stream position with zero elapsed time, so ticks count on
            // from where the stream stands.
            clock.startTime = playbackState.position;
            clock.elapsedUs = 0L;
            clock.running = true;
            (clock.animator = new TimeAnimator()).setTimeListener(clock);
            clock.animator.start();
            player.frameRenderer.resetOverlays();
        } else {
            String.format("onAudioPlayerReady unexpected state: %s", state);
        }
    }
}
