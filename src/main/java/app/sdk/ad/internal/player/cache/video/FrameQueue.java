/*
 * Serves samples to the decoder one at a time through next, which finds lastFed in the deque and
 * returns the sample after it. reset rewinds to the front, and clear empties everything for a new
 * stream.
 */
package app.sdk.ad.internal.player.cache.video;

import java.util.ArrayDeque;
import java.util.Iterator;

import app.movie.cache.BufferedChunk;

/**
 * The video samples taken from the download, in decode order, buffered up to lastTimestamp. They
 * stay after decoding, so a restart decodes again from the front; samples before trimTargetUs (the
 * last key frame fed) are dropped once the clock has passed it.
 */
public final class FrameQueue {
    public final ArrayDeque<BufferedChunk> frames = new ArrayDeque<>();
    public boolean endOfStream;
    public long lastTimestamp;
    public long trimTargetUs;
    public long trimmedUntilUs;
    /** The sample fed to the decoder last; null to start from the front. */
    public BufferedChunk lastFed;

    /** The sample after the one fed last, or null when none is buffered yet. */
    public BufferedChunk next() {
        // A linear scan from the front, so each call costs up to the queue length.
        Iterator<BufferedChunk> it = frames.iterator();
        if (lastFed != null) {
            // Example: with frames A, B, C and lastFed B, this stops after B and C is returned. If
            // lastFed is no longer in the deque, the scan runs to the end and null is returned.
            while (it.hasNext() && it.next() != lastFed) {
            }
        }
        // Reached when lastFed was the final sample; null is returned until another sample is
        // appended.
        if (!it.hasNext()) {
            return null;
        }
        lastFed = it.next();
        return lastFed;
    }

    public void reset() {
        lastFed = null;
    }

    public void clear() {
        frames.clear();
        endOfStream = false;
        lastTimestamp = 0L;
        trimTargetUs = 0L;
        trimmedUntilUs = 0L;
        lastFed = null;
    }
}
