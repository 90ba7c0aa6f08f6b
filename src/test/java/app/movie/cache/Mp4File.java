/*
 * Builds MP4 boxes in memory for the movie-cache tests. box wraps parts in a size-and-type header
 * and f packs values big-endian; moov, file and videoOnly assemble whole headers and files from
 * them. file and videoOnly need absolute chunk offsets that depend on the header's own length.
 * They first size the moov with zero offsets and then write it with the real ones, which works
 * because the offset fields have fixed widths.
 */
package app.movie.cache;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A small MP4 written byte by byte: a moov with a video trak (avc1/avcC; five samples of 10 to 50 bytes
 * in chunks of two, two and one, stco; key frames 1 and 4) and an audio trak (mp4a/esds; three samples of
 * 7 bytes in one chunk, co64).
 */
final class Mp4File {

    /**
     * The size counts the 8 header bytes plus every part, so nested calls give correct sizes at
     * each level.
     */
    static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        data.writeInt(size);
        // writeBytes keeps only the low byte of each char, so type must be four ASCII characters
        // for the header to be 8 bytes.
        data.writeBytes(type);
        for (byte[] part : parts) {
            data.write(part);
        }
        return out.toByteArray();
    }

    /** Big-endian fields: an Integer is 4 bytes, a Long 8, a Short 2, a Byte 1, a String its bytes. */
    static byte[] f(Object... fields) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        for (Object v : fields) {
            // The casts at call sites pick the width: a bare int literal writes 4 bytes, so
            // (short) and (byte) are needed for narrower fields. Any value that is none of these
            // types and not a String throws ClassCastException.
            if (v instanceof Integer) data.writeInt((Integer) v);
            else if (v instanceof Long) data.writeLong((Long) v);
            else if (v instanceof Short) data.writeShort((Short) v);
            else if (v instanceof Byte) data.writeByte((Byte) v);
            else if (v instanceof byte[]) data.write((byte[]) v);
            else data.writeBytes((String) v);
        }
        return out.toByteArray();
    }

    static byte[] moov(int[] videoChunks, long audioChunk) throws IOException {
        // 24 bytes come before width 320 and height 180, then 50 more before the avcC child,
        // matching the VisualSampleEntry layout.
        byte[] avc1 = box("avc1", new byte[24], f((short) 320, (short) 180), new byte[50],
                box("avcC", f((byte) 1, (byte) 66, (byte) 0, (byte) 30, (byte) 0xFF, (byte) 0xE1, (short) 3, "SPS",
                        (byte) 1, (short) 2, "PP")));
        // tkhd is 84 zero bytes, and mdhd is version 0 with timescale 12800 and duration 2560 = 5
        // * 512 ticks. stsc's two entries give two samples per chunk from chunk 1 and one from
        // chunk 3. stsz has sample size 0, so the five sizes follow, and stss marks samples 1 and
        // 4.
        byte[] video = box("trak", box("tkhd", new byte[84]), box("mdia",
                box("mdhd", f(0, 0, 0, 12800, 2560, 0)),
                box("hdlr", f(0, 0, "vide"), new byte[13]),
                box("minf", box("stbl",
                        box("stsd", f(0, 1), avc1),
                        box("stts", f(0, 1, 5, 512)),
                        box("stsc", f(0, 2, 1, 2, 1, 3, 1, 1)),
                        box("stsz", f(0, 0, 5, 10, 20, 30, 40, 50)),
                        box("stco", f(0, 3, videoChunks[0], videoChunks[1], videoChunks[2])),
                        box("stss", f(0, 2, 1, 4))))));
        // The lengths nest. The tag-3 descriptor counts 28 bytes: 3 for its id and flags, 22 for
        // the tag-4 descriptor (tag, four length bytes and a 17-byte body) and 3 for the trailing
        // tag-6 descriptor. The tag-4 body is 13 fixed bytes plus the 4-byte tag-5 descriptor
        // holding the two config bytes.
        byte[] esds = box("esds", f(0, (byte) 3, (byte) 28, (short) 1, (byte) 0,
                (byte) 4, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 17, (byte) 0x40, (byte) 0x15, (short) 0, (byte) 0, 0, 0,
                (byte) 5, (byte) 2, (short) 0x1210, (byte) 6, (byte) 1, (byte) 2));
        // 16 leading bytes, then 2 channels, sample size 16, 4 zero bytes and the rate in 16.16
        // fixed point.
        byte[] mp4a = box("mp4a", new byte[16], f((short) 2, (short) 16, 0, 44100 << 16), esds);
        // The audio trak has no tkhd. Its mdhd is version 1 (the top byte of the first int), so
        // the times and the duration 3072 = 3 * 1024 are 8-byte longs. stsz uses one size of 7 for
        // three samples, and co64 takes a long offset.
        byte[] audio = box("trak", box("mdia",
                box("mdhd", f(0x01000000, 0L, 0L, 44100, 3072L, 0)),
                box("hdlr", f(0, 0, "soun"), new byte[13]),
                box("minf", box("stbl",
                        box("stsd", f(0, 1), mp4a),
                        box("stts", f(0, 1, 3, 1024)),
                        box("stsc", f(0, 1, 1, 3, 1)),
                        box("stsz", f(0, 7, 3)),
                        box("co64", f(0, 1, audioChunk))))));
        // mvhd is version 0 with timescale 1000 and duration 2000, padded by 80 zero bytes. The
        // udta after the traks keeps the traks at child indices 1 and 2.
        return box("moov", box("mvhd", f(0, 0, 0, 1000, 2000), new byte[80]), video, audio, box("udta", new byte[5]));
    }

    /** ftyp, moov and mdat; video sample i is filled with 0x10 + i, audio sample j with 0x20 + j. */
    static byte[] file() throws IOException {
        byte[] ftyp = box("ftyp", f("isom", 0, "isom"));
        // The moov's length doesn't depend on the offset values, so a moov with zero offsets
        // measures it; the 8 is the mdat header.
        int start = ftyp.length + moov(new int[3], 0L).length + 8;
        int[] sizes = {10, 20, 30, 40, 50};
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        int[] chunks = new int[3];
        long audio = 0;
        for (int i = 0; i < 5; i++) {
            // Samples 0, 2 and 4 begin chunks 0, 1 and 2 (index i / 2), matching stsc's two, two
            // and one.
            if (i == 0 || i == 2 || i == 4) {
                chunks[i / 2] = start + mdat.size();
            }
            for (int n = 0; n < sizes[i]; n++) {
                mdat.write(0x10 + i);
            }
            // The audio chunk sits between video chunks: after samples 0 and 1 (30 bytes) it
            // starts at start + 30. Video chunk 1 then starts at start + 51 and chunk 2 at start +
            // 121.
            if (i == 1) {
                audio = start + mdat.size();
                for (int j = 0; j < 21; j++) {
                    // 21 bytes, seven per sample: 0x20, then 0x21 from j = 7 and 0x22 from j = 14.
                    mdat.write(0x20 + j / 7);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp);
        out.write(moov(chunks, audio));
        out.write(box("mdat", mdat.toByteArray()));
        return out.toByteArray();
    }

    /** ftyp, a moov with only a video trak of count 100-byte samples, one a chunk, 40 ms apart, and mdat. */
    static byte[] videoOnly(int count) throws IOException {
        byte[] ftyp = box("ftyp", f("isom", 0, "isom"));
        // Each size is 100 written big-endian into four bytes; only the last byte is non-zero,
        // since 100 fits in one.
        byte[] sizes = new byte[count * 4];
        byte[] offsets = new byte[count * 4];
        for (int i = 0; i < count; i++) {
            sizes[i * 4 + 3] = 100;
        }
        byte[] moov = null;
        // Pass 0 builds the moov with zero offsets and computes the real offsets from its length;
        // pass 1 rebuilds the moov with them. Pass 1 recomputes the same offsets, since the length
        // didn't change.
        for (int pass = 0; pass < 2; pass++) {
            // mvhd's duration count * 40 at timescale 1000 and mdhd's count * 512 at 12800 both
            // give 40 ms a sample. stsc puts one sample in each chunk, and stss marks only sample
            // 1.
            moov = box("moov", box("mvhd", f(0, 0, 0, 1000, count * 40), new byte[80]), box("trak", box("mdia",
                    box("mdhd", f(0, 0, 0, 12800, count * 512, 0)),
                    box("hdlr", f(0, 0, "vide"), new byte[13]),
                    box("minf", box("stbl",
                            box("stsd", f(0, 1), box("avc1", new byte[24], f((short) 320, (short) 180), new byte[50],
                                    box("avcC", f((byte) 1, (byte) 66, (byte) 0, (byte) 30, (byte) 0xFF, (byte) 0xE1,
                                            (short) 3, "SPS", (byte) 1, (short) 2, "PP")))),
                            box("stts", f(0, 1, count, 512)),
                            box("stsc", f(0, 1, 1, 1, 1)),
                            box("stsz", f(0, 0, count, sizes)),
                            box("stco", f(0, count, offsets)),
                            box("stss", f(0, 1, 1)))))));
            for (int i = 0; i < count; i++) {
                // Sample i starts 100 * i bytes after the mdat header.
                int offset = ftyp.length + moov.length + 8 + 100 * i;
                for (int b = 0; b < 4; b++) {
                    // Shifts of 24, 16, 8 and 0 write the offset big-endian, as stco needs.
                    offsets[i * 4 + b] = (byte) (offset >>> (24 - 8 * b));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ftyp);
        out.write(moov);
        // The samples are all zero bytes; only their offsets and sizes matter.
        out.write(box("mdat", new byte[100 * count]));
        return out.toByteArray();
    }
}
