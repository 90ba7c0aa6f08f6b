/*
 * Writes one block of decoded PCM to the AudioTrack on the audio handler thread and turns
 * AudioTrack error codes into output errors.
 */
package app.playback.sync.audio;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;

public final class AudioWriteTask implements Runnable {
    public final AudioOutput output;

    public final byte[] data;

    public AudioWriteTask(final AudioOutput output, final byte[] data) {
        this.output = output;
        this.data = data;
    }

    @Override
    public final void run() {
        AudioOutput audioOutput = output;
        // Writes posted after a stop (state 4) or an error (state 3) are discarded.
        if (audioOutput.state != 2) {
            return;
        }
        if (audioOutput.audioTrack != null) {
            int length = data.length;
            // -6 is ERROR_DEAD_OBJECT, -3 is ERROR_INVALID_OPERATION, -2 is ERROR_BAD_VALUE and -1
            // is ERROR. Any non-negative count, even a short one, is accepted, and the rest of the
            // block is not written again.
            switch (audioOutput.audioTrack.write(data, 0, length)) {
                case -6: {
                    AudioOutput.reportError(output, new AdError2(t.e3));
                    return;
                }
                case -3: {
                    AudioOutput.reportError(output, new AdError2(t.d3));
                    return;
                }
                case -2: {
                    AudioOutput.reportError(output, new AdError2(t.f3));
                    return;
                }
                case -1: {
                    AudioOutput.reportError(output, new AdError2(t.g3));
                    return;
                }
            }
        }
    }
}
