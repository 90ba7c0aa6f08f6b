/*
 * Mutable state shared by one load session. It holds a version counter, two queues of buffered
 * chunks (each paired with its own lock object), a started flag, and the track, byte source and
 * downloader. OpenCallback fills in those last three when the session opens.
 */
package app.movie.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.ads.core.util.ByteSource;

import java.util.ArrayDeque;

public final class LoadState {
    public int version = 1;

    @NonNull
    public Object loadLock = new Object();
    @NonNull
    public ArrayDeque<BufferedChunk> pendingLoads = new ArrayDeque<>();

    @NonNull
    public Object readLock = new Object();
    @NonNull
    public ArrayDeque<BufferedChunk> pendingReads = new ArrayDeque<>();

    @Nullable
    public MediaTrack track;
    @Nullable
    public ByteSource buffer;
    public boolean started;
    @Nullable
    public PartialDownloader loader;
}
