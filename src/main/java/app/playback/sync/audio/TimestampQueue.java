package app.playback.sync.audio;

import androidx.annotation.NonNull;

import app.movie.cache.BufferedChunk;

import java.util.ArrayDeque;

public final class TimestampQueue {
    @NonNull
    public final ArrayDeque<BufferedChunk> pending = new ArrayDeque<>();
    @NonNull
    public final ArrayDeque<BufferedChunk> played = new ArrayDeque<>();
    public boolean paused = false;
    public long lastTimestamp = 0L;
    public boolean active = true;
    public boolean endOfStream;

    /**
     * Moves played chunks whose timestamp is not before {@code timestamp} back to the front of the
     * pending queue and drops the remaining played chunks. Returns the timestamp of the first pending
     * chunk, or {@code timestamp} if none is pending.
     */
    public final long adjustTimestamp(long timestamp) {
        // Example: played 100, 200, 300 and timestamp 200 gives pending 200, 300 ahead of the old
        // pending chunks, drops 100 and returns 200.
        while (!played.isEmpty() && timestamp <= played.peekLast().presentationTimeUs) {
            pending.addFirst(played.pollLast());
        }
        played.clear();

        return pending.isEmpty() ? timestamp : pending.peekFirst().presentationTimeUs;
    }
}
