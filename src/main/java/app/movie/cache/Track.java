/*
 * Per-track sample index built from a movie's sample table boxes. SampleTable finds its child
 * boxes by type and precomputes, for every sample, the chunk index and the presentation time in
 * microseconds, and it copies the sync sample numbers. sampleOffset, sampleSize and sampleFlags
 * then answer per-sample queries from those arrays and boxes. Track itself holds the parsed movie
 * and header, a current and a next SampleTable, read and write indexes, and the audio and video
 * setup holders.
 */
package app.movie.cache;

import com.elvovia.ad.internal.movie.partialcache.MovieParser.BoxReader;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.MovieBox;
import com.elvovia.ad.internal.movie.partialcache.box.Box;
import com.elvovia.ad.internal.movie.partialcache.box.ChunkLargeOffsetBox;
import com.elvovia.ad.internal.movie.partialcache.box.ChunkOffsetBox;
import com.elvovia.ad.internal.movie.partialcache.box.CompactSampleSizeBox;
import com.elvovia.ad.internal.movie.partialcache.box.SampleSizeBox;
import com.elvovia.ad.internal.movie.partialcache.box.SampleTableBox;
import com.elvovia.ad.internal.movie.partialcache.box.SampleToChunkBox;
import com.elvovia.ad.internal.movie.partialcache.box.SyncSampleBox;
import com.elvovia.ad.internal.movie.partialcache.box.TimeToSampleBox;

import ad.view.AdLogger;

import java.util.ArrayList;

public class Track {
    public final AdLogger context;

    public MovieBox meta;
    public BoxReader header;

    public SampleTable currentSample;
    public SampleTable nextSample;
    public int sampleCount;
    public int readIndex = 0;
    public int writeIndex = 0;
    public boolean finished = false;

    public RangeBuffer audioConfig;

    public SampleBuffers videoConfig;

    public Track(AdLogger context) {
        this.context = context;
    }

    /**
     * Returns the first child that is an instance of type, or null when no child matches,
     * including when the list is empty.
     */
    public static Box findChild(Box parent, Class type) {
        for (Box child : (ArrayList<Box>) parent.children) {
            if (!type.isInstance(child)) continue;
            return child;
        }
        return null;
    }

    public static final class SampleTable {
        /**
         * Each field holds the box of its declared type, which the constructor finds by that type,
         * not by the field's name; any of them may be null.
         */
        public final SampleToChunkBox stsz;
        public final SampleSizeBox stts;
        public final CompactSampleSizeBox stsc;
        public final ChunkOffsetBox stco;
        public final ChunkLargeOffsetBox ctts;
        public final AdLogger context;

        /**
         * chunkIndexes holds each sample's zero-based chunk. sampleTimes holds each sample's time
         * in microseconds. keyframes holds the SyncSampleBox numbers, compared against sampleIndex
         * + 1, or is null when that box is absent.
         */
        public final int[] chunkIndexes;
        public final long[] sampleTimes;
        public final long[] keyframes;
        public final int sampleCountTotal;
        public final long timescale;

        public SampleTable(long timescale, SampleTableBox parent, AdLogger context) {
            this.context = context;
            this.timescale = timescale;

            stsz = (SampleToChunkBox) findChild(parent, SampleToChunkBox.class);
            stts = (SampleSizeBox) findChild(parent, SampleSizeBox.class);
            stsc = (CompactSampleSizeBox) findChild(parent, CompactSampleSizeBox.class);
            SyncSampleBox stss = (SyncSampleBox) findChild(parent, SyncSampleBox.class);

            stco = (ChunkOffsetBox) findChild(parent, ChunkOffsetBox.class);
            ctts = (ChunkLargeOffsetBox) findChild(parent, ChunkLargeOffsetBox.class);

            int n = 0;
            // With a SampleSizeBox, the count is its sampleCount when a fixed size is set;
            // otherwise it is bounded by its size table. Without that box the CompactSampleSizeBox
            // table length is used, and without either the count is 0. A negative count is clamped
            // to 0.
            int declaredCount = stts != null
                    ? (stts.sampleSize != 0 ? stts.sampleCount : Math.min(stts.sampleCount, stts.entrySizes.length))
                    : (stsc != null ? stsc.sizes.length : n);
            sampleCountTotal = Math.max(declaredCount, 0);
            chunkIndexes = new int[sampleCountTotal];

            // Chunk index of every sample, taken from the runs of samples per chunk.
            int k = 0;
            int size = 0;
            int j = 0;
            int runSize = 0;
            int i = 0;

            // An entry is taken when its first chunk is the next chunk; otherwise the previous run
            // size repeats on the next chunk. Example: entries (first chunk 1, 2 per chunk) and
            // (3, 1) with five samples give 0,0,1,1,2. Without a SampleToChunkBox every sample
            // stays in chunk 0.
            while (i < sampleCountTotal) {
                if (size <= 0 && stsz != null) {
                    if (stsz.entries.size() > k && ((SampleToChunkBox.Entry) stsz.entries.get(k)).firstChunk <= j + 2) {
                        SampleToChunkBox.Entry e = (SampleToChunkBox.Entry) stsz.entries.get(k);
                        k++;
                        j = e.firstChunk - 1;
                        size = e.samplesPerChunk;
                        runSize = size;
                    } else {
                        ++j;
                        size = runSize;
                    }
                }
                chunkIndexes[i] = j;
                --size;
                ++i;
            }

            int l = 0;
            // This local stts shadows the field of the same name; here it holds the
            // TimeToSampleBox.
            TimeToSampleBox stts = (TimeToSampleBox) findChild(parent, TimeToSampleBox.class);

            // Presentation time of every sample in microseconds.
            sampleTimes = new long[sampleCountTotal];

            long time = 0L;
            // Each entry gives sampleCount samples spaced by sampleDelta, with each time scaled
            // from timescale units to microseconds. Example: timescale 1000 and delta 40 give 0,
            // 40000, 80000. Samples past the entries, or all samples when the box is missing, keep
            // time 0. A timescale of 0 throws ArithmeticException.
            if (stts != null) {
                for (TimeToSampleBox.Entry entry : (ArrayList<TimeToSampleBox.Entry>) stts.entries) {
                    for (int r = 0; r < entry.sampleCount && l < sampleCountTotal; ++r) {
                        sampleTimes[l++] = 1000000L * time / timescale;
                        time += entry.sampleDelta;
                    }
                }
            }

            // Numbers are copied in box order; the search in sampleFlags assumes they are
            // ascending.
            if (stss != null) {
                keyframes = new long[stss.sampleNumbers.size()];
                int i2 = n;
                while (i2 < keyframes.length) {
                    keyframes[i2] = ((Integer) stss.sampleNumbers.get(i2)).intValue();
                    ++i2;
                }
            } else {
                keyframes = null;
            }
        }

        // Flags as used by MediaCodec: 1 marks a key frame, 4 the end of the stream.
        public final int sampleFlags(int sampleIndex) {
            // Without a SyncSampleBox every sample counts as a key frame.
            boolean isKeyframe = true;
            // The index is compared as sampleIndex + 1, and the last sample gets the end-of-stream
            // flag. With 10 samples, index 9 becomes 10 and is flagged 4.
            sampleIndex++;
            int flags = sampleIndex >= sampleCountTotal ? 4 : 0;

            if (keyframes != null) {
                int index;
                long target = sampleIndex;
                int high = keyframes.length;

                // Finds the last sync number not above target. With keyframes {1, 31, 61}, target
                // 45 settles on 31 and is not a key frame, target 31 is, and any target below 1
                // gives index -1.
                if (high == 0 || target < keyframes[0]) {
                    index = -1;
                } else {
                    index = high - 1;
                    if (target < keyframes[index]) {
                        index = high / 2;
                        int low = 0;
                        while (!(keyframes[index] <= target && target < keyframes[index + 1])) {
                            if (target < keyframes[index]) {
                                high = index;
                            } else {
                                low = index;
                            }
                            index = (high - low) / 2 + low;
                        }
                    }
                }
                isKeyframe = index >= 0 && keyframes[index] == target;
            }

            if (isKeyframe) flags |= 1;
            return flags;
        }

        public final int sampleOffset(int track) {
            // The offset of the sample's chunk plus the sizes of the earlier samples in the same
            // chunk. For example, samples 3 and 4 in chunk 1 at offset 5000, with sample 3 of size
            // 200, give 5200 for sample 4.
            int sampleIndex = 0;
            int offset = chunkIndexes[track];

            while (--track >= 0 && chunkIndexes[track] == offset) {
                sampleIndex += sampleSize(track);
            }

            if (offset == -1) {
                context.getClass();
                return -1;
            }

            // ChunkOffsetBox is used when present; otherwise ChunkLargeOffsetBox must exist and
            // its value is narrowed to int. A chunk index beyond either table gives -1.
            if (stco != null) {
                if (stco.offsets.size() <= offset) return -1;
                return ((Integer) stco.offsets.get(offset)).intValue() + sampleIndex;
            }

            if (ctts.offsets.size() <= offset) return -1;
            return ((Long) ctts.offsets.get(offset)).intValue() + sampleIndex;
        }

        /**
         * With a SampleSizeBox, returns -1 beyond its sampleCount, the fixed size when it is
         * non-zero, or else the table entry (-1 beyond the table). Otherwise the
         * CompactSampleSizeBox table decides, with -1 past its end.
         */
        public final int sampleSize(int track) {
            if (stts != null) {
                if (track >= stts.sampleCount) return -1;
                if (stts.sampleSize != 0) return stts.sampleSize;
                if (track >= stts.entrySizes.length) return -1;
                return stts.entrySizes[track];
            }

            if (track >= stsc.sizes.length) return -1;
            return stsc.sizes[track];
        }
    }
}
