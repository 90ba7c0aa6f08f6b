/*
 * Value holder for one track's setup: track id, timescale, two ByteBuffers named csd0 and csd1,
 * channel count and sample rate. All are fixed at construction; Track keeps one as videoConfig.
 */
package app.movie.cache;

import java.nio.ByteBuffer;

public final class SampleBuffers {
    public final int trackId;
    public final int timescale;
    public final ByteBuffer csd0;
    public final ByteBuffer csd1;
    public final int channelCount;
    public final int sampleRate;

    public SampleBuffers(int trackId, int timescale, ByteBuffer csd0, ByteBuffer csd1, int channelCount, int sampleRate) {
        this.trackId = trackId;
        this.timescale = timescale;
        this.csd0 = csd0;
        this.csd1 = csd1;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }
}
