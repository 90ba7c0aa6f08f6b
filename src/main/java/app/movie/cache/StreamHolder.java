package app.movie.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playback.sync.audio.MediaDecoder;
import app.playback.sync.audio.TimestampQueue;
import app.sdk.ads.core.movie.cache.output.AudioQueue;
import app.sdk.ads.core.movie.cache.output.RenderSurface;

public final class StreamHolder {
    @NonNull
    public final TimestampQueue source;
    @NonNull
    public final AudioQueue sink;
    @Nullable
    public MediaDecoder inputNode;
    @Nullable
    public RenderSurface outputNode;

    public long position;
    public boolean ready;

    public StreamHolder(@NonNull TimestampQueue source, @NonNull AudioQueue sink) {
        this.source = source;
        this.sink = sink;
    }
}
