/*
 * Runs on the audio handler thread to create or recreate the AudioTrack for a decoded format. It
 * stops and releases any existing track, then derives the encoding, channel mask and sample rate
 * from the MediaFormat. It sizes the buffer with AudioTrack.getMinBufferSize, then builds,
 * configures and plays the new track. Each failure goes through AudioOutput.reportError, except a
 * failing stop, which is sent straight to the decoder's player.
 */
package app.playback.sync.audio;

import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Build;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.media.player.ErrorHandler;
import app.media.player.SafeInvokeErrorRunnable;

public final class AudioStartTask implements Runnable {
    public final AudioOutput output;
    public final MediaFormat mediaFormat;

    public AudioStartTask(final AudioOutput output, final MediaFormat mediaFormat) {
        this.output = output;
        this.mediaFormat = mediaFormat;
    }

    @Override
    public final void run() {
        int encoding;
        int sampleRate;
        int chmask;
        AudioOutput audioOutput = output;
        // Only a running output (state 2) is started, so tasks queued after a stop or an error do
        // nothing.
        if (audioOutput.state != 2) {
            return;
        }
        // A format change posts a second start task, so the track for the previous format is torn
        // down first. That track is released even when stop throws.
        if (audioOutput.audioTrack != null) {
            try {
                output.audioTrack.stop();
            } catch (Exception e) {
                // This reports through the decoder instead of reportError, so the output state
                // stays 2 and the new track is still created below.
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
        // The pcm-encoding key is read only on API 24 and later; otherwise 2
        // (AudioFormat.ENCODING_PCM_16BIT) is assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mediaFormat.containsKey("pcm-encoding")) {
            encoding = mediaFormat.getInteger("pcm-encoding");
        } else {
            encoding = 2;
        }
        // 4 and 12 are AudioFormat.CHANNEL_OUT_MONO and CHANNEL_OUT_STEREO; for example, a
        // channel-count of 2 gives 12.
        switch (mediaFormat.getInteger("channel-count")) {
            case 1: {
                chmask = 4;
                break;
            }
            case 2: {
                chmask = 12;
                break;
            }
            default: {
                // other channel counts fall back to the mono mask
                String tag = audioOutput.tag;
                chmask = 4;
                break;
            }
        }
        final int integer = mediaFormat.getInteger("sample-rate");
        sampleRate = integer;
        final int n = chmask;

        // getMinBufferSize returns -2 (ERROR_BAD_VALUE) for an unsupported combination and -1
        // (ERROR) when the query fails, and each case reports its own error code.
        final int minBufferSize = AudioTrack.getMinBufferSize(integer, n, encoding);
        if (minBufferSize == -2) {
            AudioOutput.reportError(output, new AdError2(t.i3));
        } else {
            if (minBufferSize != -1) {
                try {
                    AudioOutput audioOutput2 = output;
                    int i2 = sampleRate;
                    int n2 = n;
                    int n3 = encoding;
                    int n4 = minBufferSize;
                    // Stream type 3 is STREAM_MUSIC and mode 1 is MODE_STREAM, so data arrives
                    // later through AudioWriteTask writes. The buffer is exactly the minimum size.
                    audioOutput2.audioTrack = new AudioTrack(3, i2, n2, n3, n4, 1);
                } catch (Exception e) {
                    AudioOutput.reportError(output, new AdError2(t.a3, null, e, null));
                    return;
                }

                // A period of sampleRate frames gives one notification per second of audio, for
                // example every 44100 frames at 44.1 kHz. A result of -3 is
                // ERROR_INVALID_OPERATION.
                final int setPositionNotificationPeriod =
                        output.audioTrack.setPositionNotificationPeriod(sampleRate);
                if (setPositionNotificationPeriod == -3) {
                    AudioOutput.reportError(output, new AdError2(t.j3));

                } else {
                    // The registered listener ignores both kinds of callback.
                    output.audioTrack.setPlaybackPositionUpdateListener(
                            AudioOutput.NO_OP_LISTENER);
                    try {
                        output.audioTrack.play();
                    } catch (Exception e) {
                        AudioOutput.reportError(output, new AdError2(t.b3, null, e, null));
                    }
                }
            } else {
                AudioOutput.reportError(output, new AdError2(t.h3));
            }

        }
    }
}
