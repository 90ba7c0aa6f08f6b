// Stand-in for the Five SDK's MP4 header parser (MovieParser and its boxes), which no registry serves:
// only the boxes and fields the partial-cache player reads (moov, trak, mdia, minf, stbl, stsd with
// avc1/avcC and mp4a/esds, stts, stsc, stsz, stz2, stco, co64, stss, mvhd, mdhd, hdlr); others are skipped.
package com.elvovia.ad.internal.movie.partialcache;

import com.elvovia.ad.internal.movie.partialcache.box.Box;
import com.elvovia.ad.internal.movie.partialcache.box.ChunkLargeOffsetBox;
import com.elvovia.ad.internal.movie.partialcache.box.ChunkOffsetBox;
import com.elvovia.ad.internal.movie.partialcache.box.CompactSampleSizeBox;
import com.elvovia.ad.internal.movie.partialcache.box.SampleSizeBox;
import com.elvovia.ad.internal.movie.partialcache.box.SampleTableBox;
import com.elvovia.ad.internal.movie.partialcache.box.SampleToChunkBox;
import com.elvovia.ad.internal.movie.partialcache.box.SyncSampleBox;
import com.elvovia.ad.internal.movie.partialcache.box.TimeToSampleBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import ad.view.AdLogger;
import app.movie.cache.IndexReader;
import app.movie.cache.OffsetReader;
import app.sdk.ads.core.util.ByteSource;

public final class MovieParser {

    /** The four-byte type of each box class this parser reads. */
    public static final Map<Class<?>, byte[]> boxTypes = new LinkedHashMap<>();

    static {
        boxTypes.put(MovieBox.class, "moov".getBytes());
        boxTypes.put(MovieHeaderBox.class, "mvhd".getBytes());
        boxTypes.put(ContainerBox.class, "trak".getBytes());
        boxTypes.put(MediaBox.class, "mdia".getBytes());
        boxTypes.put(MediaHeaderBox.class, "mdhd".getBytes());
        boxTypes.put(HandlerBox.class, "hdlr".getBytes());
        boxTypes.put(MediaInfoBox.class, "minf".getBytes());
        boxTypes.put(SampleTableBox.class, "stbl".getBytes());
        boxTypes.put(SampleDescriptionBox.class, "stsd".getBytes());
        boxTypes.put(AvcSampleEntry.class, "avc1".getBytes());
        boxTypes.put(AvcConfigBox.class, "avcC".getBytes());
        boxTypes.put(Mp4aSampleEntry.class, "mp4a".getBytes());
        boxTypes.put(EsdsBox.class, "esds".getBytes());
        boxTypes.put(TimeToSampleBox.class, "stts".getBytes());
        boxTypes.put(SampleToChunkBox.class, "stsc".getBytes());
        boxTypes.put(SampleSizeBox.class, "stsz".getBytes());
        boxTypes.put(CompactSampleSizeBox.class, "stz2".getBytes());
        boxTypes.put(ChunkOffsetBox.class, "stco".getBytes());
        boxTypes.put(ChunkLargeOffsetBox.class, "co64".getBytes());
        boxTypes.put(SyncSampleBox.class, "stss".getBytes());
    }

    private MovieParser() {
    }

    /**
     * Reads the body of a box whose header (headerSize bytes of its size) has been read, with bytes at
     * the body's start; bytes ends after the box.
     */
    public static Box parse(ByteSource bytes, long size, byte[] type, byte[] extendedType, int headerSize,
                            AdLogger logger) throws BoxParseException {
        long end = bytes.position + size - headerSize;
        if (size < headerSize || end > bytes.limit) {
            throw new BoxParseException(new String(type) + ": size " + size + " beyond the data");
        }
        Box box = newBox(type);
        if (box instanceof MovieHeaderBox || box instanceof MediaHeaderBox) {
            int version = (int) read(bytes, end, 4) >>> 24;
            skip(bytes, end, version == 1 ? 16 : 8);
            long timescale = read(bytes, end, 4);
            long duration = read(bytes, end, version == 1 ? 8 : 4);
            if (box instanceof MovieHeaderBox) {
                ((MovieHeaderBox) box).timescale = timescale;
                ((MovieHeaderBox) box).duration = duration;
            } else {
                ((MediaHeaderBox) box).timescale = timescale;
            }
        } else if (box instanceof HandlerBox) {
            skip(bytes, end, 8);
            need(bytes, end, 4);
            bytes.readBytes(((HandlerBox) box).handlerType);
        } else if (box instanceof AvcSampleEntry) {
            skip(bytes, end, 24);
            ((AvcSampleEntry) box).width = (int) read(bytes, end, 2);
            ((AvcSampleEntry) box).height = (int) read(bytes, end, 2);
            skip(bytes, end, 50);
        } else if (box instanceof Mp4aSampleEntry) {
            skip(bytes, end, 16);
            ((Mp4aSampleEntry) box).channelCount = (int) read(bytes, end, 2);
            skip(bytes, end, 6);
            ((Mp4aSampleEntry) box).sampleRate = (int) (read(bytes, end, 4) >>> 16);
        } else if (box instanceof SampleDescriptionBox) {
            skip(bytes, end, 8);
        } else if (box instanceof AvcConfigBox) {
            AvcConfigBox avcC = (AvcConfigBox) box;
            skip(bytes, end, 1);
            avcC.profile = (int) read(bytes, end, 1);
            skip(bytes, end, 1);
            avcC.level = (int) read(bytes, end, 1);
            skip(bytes, end, 1);
            avcC.spsList = parameterSets(bytes, end, (int) read(bytes, end, 1) & 0x1F);
            avcC.ppsList = parameterSets(bytes, end, (int) read(bytes, end, 1));
        } else if (box instanceof EsdsBox) {
            skip(bytes, end, 4);
            ((EsdsBox) box).esDescriptor = descriptor(bytes, end);
        } else if (box instanceof TimeToSampleBox) {
            for (long n = entryCount(bytes, end, 8); n > 0; n--) {
                ((TimeToSampleBox) box).entries.add(new IndexReader(bytes));
            }
        } else if (box instanceof SampleToChunkBox) {
            for (long n = entryCount(bytes, end, 12); n > 0; n--) {
                ((SampleToChunkBox) box).entries.add(new OffsetReader(bytes));
            }
        } else if (box instanceof SampleSizeBox) {
            SampleSizeBox stsz = (SampleSizeBox) box;
            skip(bytes, end, 4);
            stsz.sampleSize = (int) read(bytes, end, 4);
            stsz.sampleCount = (int) read(bytes, end, 4);
            if (stsz.sampleSize == 0) {
                stsz.entrySizes = new int[stsz.sampleCount];
                need(bytes, end, 4L * stsz.sampleCount);
                for (int i = 0; i < stsz.sampleCount; i++) {
                    stsz.entrySizes[i] = bytes.readInt();
                }
            }
        } else if (box instanceof CompactSampleSizeBox) {
            skip(bytes, end, 7);
            int fieldSize = (int) read(bytes, end, 1);
            int[] sizes = new int[(int) read(bytes, end, 4)];
            need(bytes, end, ((long) sizes.length * fieldSize + 7) / 8);
            for (int i = 0; i < sizes.length; i += fieldSize == 4 ? 2 : 1) {
                int value = (int) read(bytes, end, fieldSize == 4 ? 1 : fieldSize / 8);
                sizes[i] = fieldSize == 4 ? value >>> 4 : value;
                if (fieldSize == 4 && i + 1 < sizes.length) {
                    sizes[i + 1] = value & 0xF;
                }
            }
            ((CompactSampleSizeBox) box).sizes = sizes;
        } else if (box instanceof ChunkOffsetBox) {
            for (long n = entryCount(bytes, end, 4); n > 0; n--) {
                ((ChunkOffsetBox) box).offsets.add(bytes.readInt());
            }
        } else if (box instanceof ChunkLargeOffsetBox) {
            for (long n = entryCount(bytes, end, 8); n > 0; n--) {
                ((ChunkLargeOffsetBox) box).offsets.add(bytes.readLong());
            }
        } else if (box instanceof SyncSampleBox) {
            for (long n = entryCount(bytes, end, 4); n > 0; n--) {
                ((SyncSampleBox) box).sampleNumbers.add(bytes.readInt());
            }
        }
        if (box instanceof MovieBox || box instanceof ContainerBox || box instanceof MediaBox
                || box instanceof MediaInfoBox || box instanceof SampleTableBox || box instanceof SampleDescriptionBox
                || box instanceof AvcSampleEntry || box instanceof Mp4aSampleEntry) {
            while (bytes.position < end) {
                box.children.add(child(bytes, end, logger));
            }
        }
        bytes.position = (int) end;
        return box;
    }

    private static Box child(ByteSource bytes, long end, AdLogger logger) throws BoxParseException {
        int start = bytes.position;
        long size = read(bytes, end, 4);
        byte[] type = new byte[4];
        need(bytes, end, 4);
        bytes.readBytes(type);
        if (size == 1) {
            size = read(bytes, end, 8);
        } else if (size == 0) {
            size = end - start;
        }
        byte[] extendedType = new byte[16];
        if (Arrays.equals(type, Box.uuidType)) {
            need(bytes, end, 16);
            bytes.readBytes(extendedType);
        }
        if (start + size > end) {
            throw new BoxParseException(new String(type) + ": size " + size + " beyond its parent");
        }
        return parse(bytes, size, type, extendedType, bytes.position - start, logger);
    }

    private static Box newBox(byte[] type) {
        for (Map.Entry<Class<?>, byte[]> entry : boxTypes.entrySet()) {
            if (Arrays.equals(entry.getValue(), type)) {
                try {
                    return (Box) entry.getKey().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Box();
    }

    /** Skips version and flags and reads an entry count whose entries of entrySize bytes must fit. */
    private static long entryCount(ByteSource bytes, long end, int entrySize) throws BoxParseException {
        skip(bytes, end, 4);
        long count = read(bytes, end, 4);
        need(bytes, end, count * entrySize);
        return count;
    }

    private static byte[][] parameterSets(ByteSource bytes, long end, int count) throws BoxParseException {
        byte[][] sets = new byte[count][];
        for (int i = 0; i < count; i++) {
            sets[i] = new byte[(int) read(bytes, end, 2)];
            need(bytes, end, sets[i].length);
            bytes.readBytes(sets[i]);
        }
        return sets;
    }

    /** An MPEG-4 descriptor: tag 4 a DecoderConfigDescriptor, tag 5 a DecoderSpecificInfo. */
    private static EsdsBox.Descriptor descriptor(ByteSource bytes, long end) throws BoxParseException {
        int tag = (int) read(bytes, end, 1);
        int size = 0;
        for (int i = 0, b = 0x80; i < 4 && (b & 0x80) != 0; i++) {
            b = (int) read(bytes, end, 1);
            size = (size << 7) | (b & 0x7F);
        }
        long descriptorEnd = bytes.position + size;
        need(bytes, end, size);
        EsdsBox.Descriptor descriptor;
        if (tag == 5) {
            EsdsBox.DecoderSpecificInfo info = new EsdsBox.DecoderSpecificInfo();
            info.config = new byte[size];
            bytes.readBytes(info.config);
            return info;
        } else if (tag == 4) {
            descriptor = new EsdsBox.DecoderConfigDescriptor();
            skip(bytes, descriptorEnd, 13);
        } else {
            descriptor = new EsdsBox.Descriptor();
            if (tag == 3) {
                skip(bytes, descriptorEnd, 2);
                int flags = (int) read(bytes, descriptorEnd, 1);
                skip(bytes, descriptorEnd, ((flags & 0x80) != 0 ? 2 : 0) + ((flags & 0x20) != 0 ? 2 : 0)
                        + ((flags & 0x40) != 0 ? (int) read(bytes, descriptorEnd, 1) : 0));
            } else {
                skip(bytes, descriptorEnd, size);
            }
        }
        while (bytes.position < descriptorEnd) {
            descriptor.children.add(descriptor(bytes, descriptorEnd));
        }
        return descriptor;
    }

    private static void need(ByteSource bytes, long end, long count) throws BoxParseException {
        if (count < 0 || bytes.position + count > end) {
            throw new BoxParseException("needs " + count + " bytes at " + bytes.position + ", box ends at " + end);
        }
    }

    private static void skip(ByteSource bytes, long end, int count) throws BoxParseException {
        need(bytes, end, count);
        bytes.position += count;
    }

    private static long read(ByteSource bytes, long end, int count) throws BoxParseException {
        need(bytes, end, count);
        byte[] data = new byte[count];
        bytes.readBytes(data);
        long value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** A box that can't be read: a size beyond its data or its parent, or fields beyond its end. */
    public static final class BoxParseException extends Exception {
        public BoxParseException(String message) {
            super(message);
        }
    }

    /** Where the scan for the moov box stands: step 1 size, 2 type, 3 64-bit size, 4 extended type, 5 body. */
    public static final class BoxReader {
        public final ByteSource bytes;
        public final AdLogger logger;
        public int step = 1;
        public long position;
        public long boxSize;
        public final byte[] boxType = new byte[4];
        public final byte[] payload = new byte[16];
        public MovieBox movie;

        public BoxReader(ByteSource bytes, AdLogger logger) {
            this.bytes = bytes;
            this.logger = logger;
        }
    }

    public static final class MovieBox extends Box {
    }

    public static final class MovieHeaderBox extends Box {
        public long timescale;
        public long duration;
    }

    /** trak. */
    public static final class ContainerBox extends Box {
    }

    public static final class MediaBox extends Box {
    }

    public static final class MediaHeaderBox extends Box {
        public long timescale;
    }

    public static final class HandlerBox extends Box {
        public final byte[] handlerType = new byte[4];
    }

    public static final class MediaInfoBox extends Box {
    }

    public static final class SampleDescriptionBox extends Box {
    }

    public static final class AvcSampleEntry extends Box {
        public int width;
        public int height;
    }

    public static final class AvcConfigBox extends Box {
        public int profile;
        public int level;
        public byte[][] spsList;
        public byte[][] ppsList;
    }

    public static final class Mp4aSampleEntry extends Box {
        public int channelCount;
        public int sampleRate;
    }

    public static final class EsdsBox extends Box {
        public Descriptor esDescriptor;

        public static class Descriptor {
            public final ArrayList<Descriptor> children = new ArrayList<>();
        }

        public static final class DecoderConfigDescriptor extends Descriptor {
        }

        public static final class DecoderSpecificInfo extends Descriptor {
            public byte[] config;
        }
    }
}
