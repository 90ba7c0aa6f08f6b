/*
 * Builds an MP4 moov with Mp4File, feeds it to MovieParser through a ByteSource, and checks what
 * Track.SampleTable and the parsed boxes give back. parse reads the box header itself and hands
 * only the body to the parser, while find walks a slash-separated type path down from a box. The
 * first test checks sample offsets, sizes, times, flags and codec config for both traks. The
 * second checks that a box is refused when its size runs past the data or its entry count runs
 * past its own size.
 */
package app.movie.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.elvovia.ad.internal.movie.partialcache.MovieParser;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.AvcConfigBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.BoxParseException;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.EsdsBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.MovieBox;
import com.elvovia.ad.internal.movie.partialcache.box.Box;
import com.elvovia.ad.internal.movie.partialcache.box.SampleTableBox;

import org.junit.Test;

import java.util.Arrays;

import ad.view.AdLogger;
import app.sdk.ads.core.util.ByteSource;

/** The partial-cache player's movie header: a moov written here, parsed and read back as Track's sample tables. */
public class MovieHeaderTest {

    /** Reads the moov box the way ChunkAppender does: size and type, then the parser on the body. */
    private static MovieBox parse(byte[] file) throws BoxParseException {
        // One chunk covers the whole array and the limit sits at its end, so the parser can read
        // no further than the file.
        ByteSource bytes = new ByteSource();
        bytes.chunks.addLast(new ByteSource.ByteChunk(file, 0, file.length, 0));
        bytes.limit = file.length;
        // readInt then readBytes consume the 8-byte header; the 8 passed to parse equals those
        // bytes.
        long size = bytes.readInt();
        byte[] type = new byte[4];
        bytes.readBytes(type);
        assertArrayEquals(MovieParser.boxTypes.get(MovieBox.class), type);
        return (MovieBox) MovieParser.parse(bytes, size, type, new byte[16], 8, new AdLogger());
    }

    private static Box find(Box parent, String path) {
        Box box = parent;
        for (String type : path.split("/")) {
            Box found = null;
            for (Box child : box.children) {
                // The found == null test keeps the first match when a parent has several children
                // of one type. A missing segment leaves box null, so any further segment throws
                // NullPointerException rather than returning null.
                if (Arrays.equals(MovieParser.boxTypes.get(child.getClass()), type.getBytes()) && found == null) {
                    found = child;
                }
            }
            box = found;
        }
        return box;
    }

    @Test
    public void sampleTablesGiveSizesOffsetsTimesKeyFramesAndCodecConfig() throws Exception {
        // The video chunks start at 1000, 2000 and 3000 and the audio chunk at 4000, so every
        // expected offset below is plain arithmetic on these.
        MovieBox moov = parse(Mp4File.moov(new int[]{1000, 2000, 3000}, 4000L));
        MovieParser.MovieHeaderBox mvhd = (MovieParser.MovieHeaderBox) Track.findChild(moov, MovieParser.MovieHeaderBox.class);
        // mvhd has timescale 1000 and duration 2000, so 2000 * 1000 / 1000 = 2000 ms.
        assertEquals(2000, mvhd.duration * 1000 / mvhd.timescale);

        // moov's children are mvhd, the video trak, the audio trak and udta, in that order.
        Box videoTrak = moov.children.get(1);
        // 12800 is the video mdhd timescale; stts gives 512 ticks a sample, so times step by 512 /
        // 12800 s = 40000 µs.
        Track.SampleTable video = new Track.SampleTable(12800,
                (SampleTableBox) find(videoTrak, "mdia/minf/stbl"), new AdLogger());
        assertEquals(5, video.sampleCountTotal);
        // Chunks 1-2 hold two samples each (stsc from chunk 1), chunk 3 one (from chunk 3); stco gives the chunk starts.
        int[] offsets = new int[5];
        int[] sizes = new int[5];
        int[] flags = new int[5];
        for (int i = 0; i < 5; i++) {
            offsets[i] = video.sampleOffset(i);
            sizes[i] = video.sampleSize(i);
            flags[i] = video.sampleFlags(i);
        }
        // A sample after the first in its chunk adds the sizes before it: 1000 + 10 = 1010 and
        // 2000 + 30 = 2030.
        assertArrayEquals(new int[]{1000, 1010, 2000, 2030, 3000}, offsets);
        assertArrayEquals(new int[]{10, 20, 30, 40, 50}, sizes);
        // stss names samples 1 and 4 as key frames; the last sample ends the stream.
        assertArrayEquals(new int[]{1, 0, 0, 1, 4}, flags);
        // Each time comes from the tick count: sample 4 is 4 * 512 = 2048 ticks, and 2048 / 12800
        // s = 160000 µs.
        assertArrayEquals(new long[]{0, 40000, 80000, 120000, 160000}, video.sampleTimes);
        // avcC is written as version 1, profile 66, compatibility 0 and level 30, then one SPS of
        // 3 bytes (the low five bits of 0xE1) and one PPS of 2 bytes.
        AvcConfigBox avcC = (AvcConfigBox) find(videoTrak, "mdia/minf/stbl/stsd/avc1/avcC");
        assertEquals(66, avcC.profile);
        assertEquals(30, avcC.level);
        assertArrayEquals("SPS".getBytes(), avcC.spsList[0]);
        assertArrayEquals("PP".getBytes(), avcC.ppsList[0]);
        // The width sits after the entry's 24 leading bytes, as Mp4File writes it.
        assertEquals(320, ((MovieParser.AvcSampleEntry) find(videoTrak, "mdia/minf/stbl/stsd/avc1")).width);

        Box audioTrak = moov.children.get(2);
        // 44100 is the audio mdhd timescale, which is written in the version-1 form with 64-bit
        // times.
        Track.SampleTable audio = new Track.SampleTable(44100,
                (SampleTableBox) find(audioTrak, "mdia/minf/stbl"), new AdLogger());
        // One size for all samples (stsz), 64-bit chunk offsets (co64), no stss: every sample is a key frame.
        assertEquals(3, audio.sampleCountTotal);
        // co64 puts the only chunk at 4000 and each sample is 7 bytes, giving 4000, 4007 and 4014.
        assertArrayEquals(new int[]{4000, 4007, 4014}, new int[]{audio.sampleOffset(0), audio.sampleOffset(1), audio.sampleOffset(2)});
        // 5 is 1 | 4: the last audio sample is both a key frame and the end of the stream.
        assertArrayEquals(new int[]{1, 1, 5}, new int[]{audio.sampleFlags(0), audio.sampleFlags(1), audio.sampleFlags(2)});
        // stts gives 1024 ticks a sample. 1024 / 44100 s is 23219.9 µs and 2048 / 44100 s is
        // 46439.9 µs; both are truncated, so the third time is not twice the second.
        assertArrayEquals(new long[]{0, 23219, 46439}, audio.sampleTimes);
        assertEquals(44100, ((MovieParser.MediaHeaderBox) find(audioTrak, "mdia/mdhd")).timescale);
        MovieParser.Mp4aSampleEntry mp4a = (MovieParser.Mp4aSampleEntry) find(audioTrak, "mdia/minf/stbl/stsd/mp4a");
        assertEquals(2, mp4a.channelCount);
        // The entry stores 44100 << 16, a 16.16 fixed-point rate, and the parser gives back the
        // whole part.
        assertEquals(44100, mp4a.sampleRate);
        EsdsBox esds = (EsdsBox) Track.findChild(mp4a, EsdsBox.class);
        // esds holds one ES descriptor whose children are a decoder config and one more
        // descriptor.
        EsdsBox.DecoderConfigDescriptor decoder = (EsdsBox.DecoderConfigDescriptor) esds.esDescriptor.children.get(0);
        // The decoder config's own child carries the two codec config bytes, written as the short
        // 0x1210.
        assertArrayEquals(new byte[]{0x12, 0x10}, ((EsdsBox.DecoderSpecificInfo) decoder.children.get(0)).config);
        assertEquals(2, esds.esDescriptor.children.size());
    }

    @Test
    public void boxesBeyondTheirDataOrTheirParentAreRefused() throws Exception {
        byte[] file = Mp4File.moov(new int[]{1000, 2000, 3000}, 4000L);
        try {
            // With one byte cut, the moov's size field claims a byte beyond the ByteSource limit.
            // The copy leaves file whole for the next case.
            parse(Arrays.copyOf(file, file.length - 1));
            fail("truncated moov");
        } catch (BoxParseException expected) {
        }
        // The stco of the video track claims three offsets but holds room for two.
        byte[] stco = Mp4File.box("stco", Mp4File.f(0, 3, 1000, 2000, 3000));
        // Only the video trak uses stco (audio uses co64), so the first match is the right box;
        // its size field is the 4 bytes before its type.
        int at = indexOf(file, "stco".getBytes()) - 4;
        // stco is 28 bytes: an 8-byte header, 4 for version and flags, 4 for the count and 12 for
        // three offsets. Writing 24 into the low byte of the size (the other three bytes are zero)
        // leaves room for two offsets while the count still says three.
        file[at + 3] = (byte) (stco.length - 4);
        try {
            parse(file);
            fail("stco entries beyond the box");
        } catch (BoxParseException expected) {
        }
    }

    /**
     * A linear search that returns the first index where part occurs, or -1.
     */
    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }
}
