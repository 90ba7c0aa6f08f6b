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

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import ad.view.AdLogger;
import app.sdk.ads.core.util.ByteSource;

/** The partial-cache player's movie header: a moov written here, parsed and read back as Track's sample tables. */
public class MovieHeaderTest {

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        data.writeInt(size);
        data.writeBytes(type);
        for (byte[] part : parts) {
            data.write(part);
        }
        return out.toByteArray();
    }

    /** Big-endian fields: an Integer is 4 bytes, a Long 8, a Short 2, a Byte 1, a String its bytes. */
    private static byte[] f(Object... fields) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        for (Object v : fields) {
            if (v instanceof Integer) data.writeInt((Integer) v);
            else if (v instanceof Long) data.writeLong((Long) v);
            else if (v instanceof Short) data.writeShort((Short) v);
            else if (v instanceof Byte) data.writeByte((Byte) v);
            else if (v instanceof byte[]) data.write((byte[]) v);
            else data.writeBytes((String) v);
        }
        return out.toByteArray();
    }

    private static byte[] moov() throws IOException {
        byte[] avc1 = box("avc1", new byte[24], f((short) 320, (short) 180), new byte[50],
                box("avcC", f((byte) 1, (byte) 66, (byte) 0, (byte) 30, (byte) 0xFF, (byte) 0xE1, (short) 3, "SPS",
                        (byte) 1, (short) 2, "PP")));
        byte[] video = box("trak", box("tkhd", new byte[84]), box("mdia",
                box("mdhd", f(0, 0, 0, 12800, 2560, 0)),
                box("hdlr", f(0, 0, "vide"), new byte[13]),
                box("minf", box("stbl",
                        box("stsd", f(0, 1), avc1),
                        box("stts", f(0, 1, 5, 512)),
                        box("stsc", f(0, 2, 1, 2, 1, 3, 1, 1)),
                        box("stsz", f(0, 0, 5, 10, 20, 30, 40, 50)),
                        box("stco", f(0, 3, 1000, 2000, 3000)),
                        box("stss", f(0, 2, 1, 4))))));
        byte[] esds = box("esds", f(0, (byte) 3, (byte) 28, (short) 1, (byte) 0,
                (byte) 4, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 17, (byte) 0x40, (byte) 0x15, (short) 0, (byte) 0, 0, 0,
                (byte) 5, (byte) 2, (short) 0x1210, (byte) 6, (byte) 1, (byte) 2));
        byte[] mp4a = box("mp4a", new byte[16], f((short) 2, (short) 16, 0, 44100 << 16), esds);
        byte[] audio = box("trak", box("mdia",
                box("mdhd", f(0x01000000, 0L, 0L, 44100, 3072L, 0)),
                box("hdlr", f(0, 0, "soun"), new byte[13]),
                box("minf", box("stbl",
                        box("stsd", f(0, 1), mp4a),
                        box("stts", f(0, 1, 3, 1024)),
                        box("stsc", f(0, 1, 1, 3, 1)),
                        box("stsz", f(0, 7, 3)),
                        box("co64", f(0, 1, 4000L))))));
        return box("moov", box("mvhd", f(0, 0, 0, 1000, 2000), new byte[80]), video, audio, box("udta", new byte[5]));
    }

    /** Reads the moov box the way ChunkAppender does: size and type, then the parser on the body. */
    private static MovieBox parse(byte[] file) throws BoxParseException {
        ByteSource bytes = new ByteSource();
        bytes.chunks.addLast(new ByteSource.ByteChunk(file, 0, file.length, 0));
        bytes.limit = file.length;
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
        MovieBox moov = parse(moov());
        MovieParser.MovieHeaderBox mvhd = (MovieParser.MovieHeaderBox) Track.findChild(moov, MovieParser.MovieHeaderBox.class);
        assertEquals(2000, mvhd.duration * 1000 / mvhd.timescale);

        Box videoTrak = moov.children.get(1);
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
        assertArrayEquals(new int[]{1000, 1010, 2000, 2030, 3000}, offsets);
        assertArrayEquals(new int[]{10, 20, 30, 40, 50}, sizes);
        // stss names samples 1 and 4 as key frames; the last sample ends the stream.
        assertArrayEquals(new int[]{1, 0, 0, 1, 4}, flags);
        assertArrayEquals(new long[]{0, 40000, 80000, 120000, 160000}, video.sampleTimes);
        AvcConfigBox avcC = (AvcConfigBox) find(videoTrak, "mdia/minf/stbl/stsd/avc1/avcC");
        assertEquals(66, avcC.profile);
        assertEquals(30, avcC.level);
        assertArrayEquals("SPS".getBytes(), avcC.spsList[0]);
        assertArrayEquals("PP".getBytes(), avcC.ppsList[0]);
        assertEquals(320, ((MovieParser.AvcSampleEntry) find(videoTrak, "mdia/minf/stbl/stsd/avc1")).width);

        Box audioTrak = moov.children.get(2);
        Track.SampleTable audio = new Track.SampleTable(44100,
                (SampleTableBox) find(audioTrak, "mdia/minf/stbl"), new AdLogger());
        // One size for all samples (stsz), 64-bit chunk offsets (co64), no stss: every sample is a key frame.
        assertEquals(3, audio.sampleCountTotal);
        assertArrayEquals(new int[]{4000, 4007, 4014}, new int[]{audio.sampleOffset(0), audio.sampleOffset(1), audio.sampleOffset(2)});
        assertArrayEquals(new int[]{1, 1, 5}, new int[]{audio.sampleFlags(0), audio.sampleFlags(1), audio.sampleFlags(2)});
        assertArrayEquals(new long[]{0, 23219, 46439}, audio.sampleTimes);
        assertEquals(44100, ((MovieParser.MediaHeaderBox) find(audioTrak, "mdia/mdhd")).timescale);
        MovieParser.Mp4aSampleEntry mp4a = (MovieParser.Mp4aSampleEntry) find(audioTrak, "mdia/minf/stbl/stsd/mp4a");
        assertEquals(2, mp4a.channelCount);
        assertEquals(44100, mp4a.sampleRate);
        EsdsBox esds = (EsdsBox) Track.findChild(mp4a, EsdsBox.class);
        EsdsBox.DecoderConfigDescriptor decoder = (EsdsBox.DecoderConfigDescriptor) esds.esDescriptor.children.get(0);
        assertArrayEquals(new byte[]{0x12, 0x10}, ((EsdsBox.DecoderSpecificInfo) decoder.children.get(0)).config);
        assertEquals(2, esds.esDescriptor.children.size());
    }

    @Test
    public void boxesBeyondTheirDataOrTheirParentAreRefused() throws Exception {
        byte[] file = moov();
        try {
            parse(Arrays.copyOf(file, file.length - 1));
            fail("truncated moov");
        } catch (BoxParseException expected) {
        }
        // The stco of the video track claims three offsets but holds room for two.
        byte[] stco = box("stco", f(0, 3, 1000, 2000, 3000));
        int at = indexOf(file, "stco".getBytes()) - 4;
        file[at + 3] = (byte) (stco.length - 4);
        try {
            parse(file);
            fail("stco entries beyond the box");
        } catch (BoxParseException expected) {
        }
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }
}
