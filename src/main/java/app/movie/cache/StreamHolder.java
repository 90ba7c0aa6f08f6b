/*
 * Holds a TimestampQueue and a FrameQueue that are fixed at construction, plus a MediaDecoder and
 * a VideoDecoder that stay null until assigned. It also carries a mutable position, which starts
 * at 0, and an audio-enabled flag, which starts false.
 */
package app.movie.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playback.sync.audio.MediaDecoder;
import app.playback.sync.audio.TimestampQueue;
import app.sdk.ad.internal.player.cache.video.FrameQueue;
import app.sdk.ad.internal.player.cache.video.VideoDecoder;

public final class StreamHolder {
    @NonNull
    public final TimestampQueue source;
    @NonNull
    public final FrameQueue videoFrames;
    @Nullable
    public MediaDecoder trackPlayer;
    @Nullable
    public VideoDecoder renderSurface;

    public long position;
    public boolean audioEnabled;

    public StreamHolder(@NonNull TimestampQueue source, @NonNull FrameQueue videoFrames) {
        this.source = source;
        this.videoFrames = videoFrames;
    }
}
