/*
 * Handles one downloaded byte range of an MP4 movie. It first appends the range to the session's
 * chained ByteSource, then advances whatever stage the session is in. While the session's version
 * is 1, a resumable box reader scans top-level boxes until the moov box is complete. It then
 * extracts the AVC and AAC decoder setup, builds MediaFormats, posts them to the player's handler
 * and moves the session to version 2. In version 2 it walks the video and audio sample tables in
 * file-offset order and queues every fully downloaded sample for the player under the pending
 * session's locks. Append, box-parse and slice failures are reported through reportStop, and a
 * large queued backlog cancels the active download request.
 */
package app.movie.cache;

import ad.playback.core.internal.util.Result2;

import android.media.MediaFormat;

import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import i.e.a.i0.looper.ResultCallback;
import app.media.player.MetaDataPreparedListener;
import app.media.player.SafeInvokeRunnable;
import app.media.player.StallPauseResumeHandler;
import app.media.player.StallResumeHandler;
import app.ad.storage.CancelTask;
import app.sdk.ads.core.util.ByteSource;
import app.sdk.ads.core.util.ByteSource.ByteChunk;
import app.sdk.ads.core.util.ByteSource.ChunkView;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.movie.partialcache.MovieParser;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.AvcConfigBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.AvcSampleEntry;
import com.elvovia.ad.internal.movie.partialcache.box.Box;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.BoxParseException;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.BoxReader;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.ContainerBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.EsdsBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.EsdsBox.DecoderConfigDescriptor;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.EsdsBox.DecoderSpecificInfo;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.EsdsBox.Descriptor;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.HandlerBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.MediaBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.MediaHeaderBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.MediaInfoBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.Mp4aSampleEntry;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.MovieBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.MovieHeaderBox;
import com.elvovia.ad.internal.movie.partialcache.MovieParser.SampleDescriptionBox;
import com.elvovia.ad.internal.movie.partialcache.box.SampleTableBox;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Result callback carrying one downloaded range; all fields are fixed at construction and read
 * when onResult receives the session's LoadState.
 */
public final class ChunkAppender implements ResultCallback {
    /**
     * Scheduler used to report stops, to reach the pending session whose queues receive samples,
     * and to reach the player whose handler runs the posted messages.
     */
    public final PlaybackScheduler loader;
    /**
     * Downloader that produced this range; onResult compares it with the session's current loader
     * and ignores the range on a mismatch.
     */
    public final Callback source;
    /** number of bytes we received */
    public final int size;
    /** offset of given byte array */
    public final int offsetInData;
    /**
     * Absolute position of the first byte of this range in the movie file; the append succeeds
     * only when it equals the buffer's current limit.
     */
    public final int fileOffset;
    /** byte array received. */
    public final byte[] data;
    /**
     * Stores the range as given without validation, so a non-positive size is only caught when
     * onResult runs.
     */
    public ChunkAppender(
            PlaybackScheduler loader, Callback source, int size, int offsetInData,
            int fileOffset, byte[] data) {
        this.loader = loader;
        this.source = source;
        this.size = size;
        this.offsetInData = offsetInData;
        this.fileOffset = fileOffset;
        this.data = data;
    }

    /**
     * Appends first and then runs the version 1 and version 2 blocks in that order on the same
     * call. A range that completes the moov box switches the session from 1 to 2 before the
     * version 2 check, so it can also yield samples at once.
     */
    @Override
    public final void onResult(Object object) {
        LoadState session = (LoadState) object;
        // Drops the range when the session's version is 3 or when another downloader now owns the
        // session, so a chunk from a replaced request is never mixed into the buffer.
        if (session.version == 3 || session.loader != source) {
            return;
        }
        // A non-positive size stops the session with the offsets in the error message, and nothing
        // is appended.
        if (size <= 0) {
            loader.reportStop(session, new AdError2(
                    t.ON_LOAD_NEW_DATA,
                    String.format(
                            "onLoadNewData: offsetFromStartByteInclusive: %d, size: %d, offsetFromResourceFileHead: %d",
                            offsetInData, size, fileOffset)));
            return;
        }

        // Concatenate downloaded chunks.
        ByteSource byteSource = session.buffer;
        // The buffer's limit is the file offset just past the last appended byte, so ranges must
        // arrive strictly in order. Example: with limit 4096, a range with fileOffset 4096 and
        // size 2048 is added as a chunk starting at 4096 and moves the limit to 6144. A fileOffset
        // of 4000 or 5000 is reported as a discontinuity.
        int limit = byteSource.limit;
        Result2<?> appendResult;
        if (fileOffset != limit) {
            appendResult = Result2.failure(new AdError2(
                    t.BYTE_BUFFER_CHAIN_APPEND_DISCONTINUITY,
                    String.format(
                            "mPosition: %d, mLimit: %d, offsetInData: %d, size: %d, offsetInFile: %d",
                            byteSource.position, byteSource.limit, offsetInData, size, fileOffset)));
        } else if (size <= 0) {
            appendResult = Result2.failure(new AdError2(
                    t.BYTE_BUFFER_CHAIN_APPEND_NON_POSITIVE_SIZE,
                    String.format(
                            "mPosition: %d, mLimit: %d, offsetInData: %d, size: %d, offsetInFile: %d",
                            byteSource.position, byteSource.limit, offsetInData, size, fileOffset)));
        } else {
            // The chunk keeps the array, the start within it, the length, and its file position,
            // which is the old limit.
            byteSource.chunks.addLast(new ByteChunk(data, offsetInData, size, limit));
            byteSource.limit += size;
            appendResult = Result2.success();
        }

        // Any append failure ends the handling of this range right after the stop is reported.
        if (!appendResult.success) {
            loader.reportStop(session, appendResult.error);
            return;
        }
        if (session.version == 1) {
            boolean finished = true;
            Track track2 = session.track;
            ByteSource buffer = session.buffer;
            // The moov scan runs only until the track is marked finished. The BoxReader is created
            // once and kept on the track, so its step, position and partial header survive between
            // ranges and scanning resumes where the last range ran out.
            if (!track2.finished) {
                if (track2.header == null) {
                    track2.header = new BoxReader(buffer, track2.context);
                }
                BoxReader boxReader = track2.header;
                // Read boxes until the moov box has been parsed or more data is needed.
                if (boxReader.movie == null) {
                    // Each pass of the loop handles one header field or one box body, chosen by
                    // the reader's step. Leaving through break look keeps the current step, so the
                    // same step retries when more bytes arrive. The loop ends when the moov box is
                    // parsed or the next step needs bytes beyond the buffer's limit.
                    look:
                    while (true) {
                        switch (AdTypeHelper.ordinal(boxReader.step)) {
                            case 0:
                                // Read box size.
                                boxReader.position = 0L;
                                // Every read first compares the limit with position plus the
                                // needed byte count, so reading never runs past the downloaded
                                // bytes.
                                if (boxReader.bytes.limit < boxReader.bytes.position + 4) {
                                    break look;
                                }
                                int size32 = boxReader.bytes.readInt();
                                long size2 = size32;
                                // If the box size is of type 'unsigned int', convert it to 'unsigned long'.
                                if (size32 < 0) {
                                    size2 += 0x100000000L;
                                }
                                // Example: the stored bytes FF FF FF F0 are read as -16, and
                                // adding 2^32 gives 4294967280.
                                boxReader.boxSize = size2;
                                boxReader.step = 2;
                                boxReader.position += 4;
                                break;
                            case 1:
                                // Read box type.
                                if (boxReader.bytes.limit < boxReader.bytes.position + 4) {
                                    break look;
                                }
                                // The 4-byte type goes into boxType and is compared below against
                                // the uuid and moov types.
                                boxReader.bytes.readBytes(boxReader.boxType);
                                boxReader.step = 3;
                                boxReader.position += 4;
                                break;
                            case 2:
                                if (boxReader.boxSize == 0L) {
                                    boxReader.step = 4;
                                    break look;
                                }
                                // A size of 1 means the real size follows as a 64-bit field, which
                                // adds 8 header bytes. Any other value is already the full box
                                // size, header included.
                                if (boxReader.boxSize == 1L) {
                                    // Read 64-bit box size.
                                    if (boxReader.bytes.limit < boxReader.bytes.position + 8) {
                                        break look;
                                    }
                                    boxReader.boxSize = boxReader.bytes.readLong();
                                    boxReader.step = 4;
                                    boxReader.position += 8;
                                    break;
                                }
                                boxReader.step = 4;
                                break;
                            case 3:
                                // If we just encountered 'uuid' box, read 16-byte "extended type".
                                if (Arrays.equals(boxReader.boxType, Box.uuidType)) {
                                    // The extended type is read into payload only once as many
                                    // bytes as payload holds are buffered.
                                    if (boxReader.bytes.limit < boxReader.bytes.position + boxReader.payload.length) {
                                        break look;
                                    }
                                    boxReader.bytes.readBytes(boxReader.payload);
                                    boxReader.step = 5;
                                    boxReader.position += 16;
                                    break;
                                } else {
                                    boxReader.step = 5;
                                    break;
                                }
                            case 4:
                                // Parse box if we have the complete box data.
                                long boxEndLong = boxReader.bytes.position + boxReader.boxSize - boxReader.position;
                                // boxEnd is the buffer offset where the box ends: the current read
                                // position plus the box size, minus the header bytes already
                                // consumed. Example: for a box starting at offset 100, the
                                // position after its 8 header bytes is 108, so a 200-byte box ends
                                // at 108 + 200 - 8 = 300. A size smaller than its own header, or
                                // an end past the int range, throws.
                                if (boxReader.boxSize < boxReader.position || boxEndLong > Integer.MAX_VALUE) {
                                    throw new RuntimeException();
                                }
                                int boxEnd = (int) boxEndLong;
                                // Only the moov box is parsed, and only once all of its bytes are
                                // buffered. parse receives the size, type, extended type and
                                // header length already read.
                                if (Arrays.equals(boxReader.boxType, (byte[]) MovieParser.boxTypes.get(MovieBox.class))) {
                                    // found moov.
                                    if (boxReader.bytes.limit < boxEnd) {
                                        break look;
                                    }
                                    try {
                                        boxReader.movie = (MovieBox) MovieParser.parse(boxReader.bytes, boxReader.boxSize, boxReader.boxType, boxReader.payload, (int) boxReader.position, boxReader.logger);
                                        // Leaves the scan with the parsed movie kept on the
                                        // reader; bytes after moov are left unread here.
                                        break look;
                                    } catch (BoxParseException e) {
                                        // A parse failure stops the session.
                                        e.getMessage();
                                        boxReader.logger.getClass();
                                        loader.reportStop(session, new AdError2(
                                                t.ON_LOAD_NEW_DATA, String.valueOf(e.getMessage())));
                                        return;
                                    }
                                } else {
                                    // Discard the box content.
                                    if (boxReader.bytes.limit < boxEnd) {
                                        break look;
                                    }
                                    // Other boxes are skipped by seeking past their end, which
                                    // needs the whole box to be downloaded first. Every box before
                                    // moov must therefore arrive in full before moov is reached.
                                    boxReader.bytes.seek(boxEnd);
                                    boxReader.step = 1;
                                    break;
                                }
                            default:
                                continue;
                        }
                    }
                }
                // With moov parsed, each direct child that is a ContainerBox is treated as a track
                // and must contain mdia and hdlr. Tracks whose handler is vide or soun must also
                // carry the full chain down to their codec configuration, while other handler
                // types are accepted with no configuration. Any missing link, or a missing mvhd or
                // a zero timescale, leaves parsed false and ends in a RuntimeException.
                if (boxReader.movie != null) {
                    MovieBox object1 = boxReader.movie;
                    track2.meta = object1;
                    boolean parsed = false;
                    MovieHeaderBox movieHeader = (MovieHeaderBox) Track.findChild(object1, MovieHeaderBox.class);
                    if (movieHeader != null && movieHeader.timescale != 0) {
                        // found moov.
                        long durationMs = movieHeader.duration * 1000L / movieHeader.timescale;
                        // The duration in movie timescale units is converted to milliseconds and
                        // stored in sampleCount. Example: duration 90000 at timescale 600 gives
                        // 150000.
                        track2.sampleCount = (int) durationMs;
                        Box root = track2.meta;
                        List<ContainerBox> tracks = new ArrayList<>();
                        for (Box child : root.children) {
                            if (ContainerBox.class.isInstance(child)) {
                                tracks.add((ContainerBox) child);
                            }
                        }
                        parsed = true;
                        for (ContainerBox mTrack : tracks) {
                            MediaBox mdia = (MediaBox) Track.findChild(mTrack, MediaBox.class);
                            if (mdia == null) {
                                parsed = false;
                                break;
                            }
                            MediaHeaderBox mediaHeader = (MediaHeaderBox) Track.findChild(mdia, MediaHeaderBox.class);
                            HandlerBox handlerBox = (HandlerBox) Track.findChild(mdia, HandlerBox.class);
                            if (handlerBox == null) {
                                parsed = false;
                                break;
                            }
                            if (Arrays.equals(handlerBox.handlerType, "vide".getBytes())) {
                                // Found 'vide' box.
                                MediaInfoBox minf = (MediaInfoBox) Track.findChild(mdia, MediaInfoBox.class);
                                if (minf == null) {
                                    parsed = false;
                                    break;
                                }
                                SampleTableBox stbl = (SampleTableBox) Track.findChild(minf, SampleTableBox.class);
                                if (mediaHeader == null || mediaHeader.timescale == 0) {
                                    parsed = false;
                                    break;
                                }
                                // Video samples are kept in currentSample and indexed by
                                // readIndex; audio uses nextSample and writeIndex in the
                                // extraction loop below.
                                track2.currentSample = new Track.SampleTable(mediaHeader.timescale, stbl, track2.context);
                                SampleDescriptionBox stsd = (SampleDescriptionBox) Track.findChild(stbl, SampleDescriptionBox.class);
                                if (stsd == null) {
                                    parsed = false;
                                    break;
                                }
                                AvcSampleEntry avc1 = (AvcSampleEntry) Track.findChild(stsd, AvcSampleEntry.class);
                                if (avc1 == null) {
                                    parsed = false;
                                    break;
                                }
                                AvcConfigBox avcC = (AvcConfigBox) Track.findChild(avc1, AvcConfigBox.class);
                                if (avcC == null || avcC.spsList == null || avcC.spsList.length == 0
                                        || avcC.ppsList == null || avcC.ppsList.length == 0) {
                                    parsed = false;
                                    break;
                                }
                                // Codec-specific data for AVC: csd-0 is the first SPS and csd-1
                                // the first PPS, each prefixed with the 4-byte start code 00 00 00
                                // 01. rewind returns each buffer to position 0 so a reader sees
                                // the whole content. Example: a 20-byte SPS gives a 24-byte csd-0.
                                // Any later SPS or PPS entries are not used.
                                ByteBuffer csd0 = ByteBuffer.allocate(4 + avcC.spsList[0].length);
                                csd0.put(new byte[]{0, 0, 0, 1});
                                csd0.put(avcC.spsList[0]);
                                csd0.rewind();
                                ByteBuffer csd1 = ByteBuffer.allocate(4 + avcC.ppsList[0].length);
                                csd1.put(new byte[]{0, 0, 0, 1});
                                csd1.put(avcC.ppsList[0]);
                                csd1.rewind();
                                // The video config keeps the avc1 width and height, both csd
                                // buffers, and the avcC profile and level.
                                track2.videoConfig = new SampleBuffers(avc1.width, avc1.height, csd0, csd1, avcC.profile, avcC.level);
                            }
                            if (Arrays.equals(handlerBox.handlerType, "soun".getBytes())) {
                                // Found 'soun' box.
                                MediaInfoBox minf = (MediaInfoBox) Track.findChild(mdia, MediaInfoBox.class);
                                if (minf == null) {
                                    parsed = false;
                                    break;
                                }
                                SampleTableBox stbl = (SampleTableBox) Track.findChild(minf, SampleTableBox.class);
                                if (mediaHeader == null || mediaHeader.timescale == 0) {
                                    parsed = false;
                                    break;
                                }
                                // The audio sample table is read in the loop below only when
                                // audioConfig is also set.
                                track2.nextSample = new Track.SampleTable(mediaHeader.timescale, stbl, track2.context);
                                SampleDescriptionBox stsd = (SampleDescriptionBox) Track.findChild(stbl, SampleDescriptionBox.class);
                                if (stsd == null) {
                                    parsed = false;
                                    break;
                                }
                                Mp4aSampleEntry mp4a = (Mp4aSampleEntry) Track.findChild(stsd, Mp4aSampleEntry.class);
                                if (mp4a == null) {
                                    parsed = false;
                                    break;
                                }
                                EsdsBox esds = (EsdsBox) Track.findChild(mp4a, EsdsBox.class);
                                if (esds == null) {
                                    parsed = false;
                                    break;
                                }
                                DecoderConfigDescriptor decoder = null;
                                // The first DecoderConfigDescriptor under the ES descriptor is
                                // used, then the first DecoderSpecificInfo below it; its config
                                // bytes become csd-0 of the audio format.
                                for (Descriptor childObject : esds.esDescriptor.children) {
                                    if (DecoderConfigDescriptor.class.isInstance(childObject)) {
                                        decoder = (DecoderConfigDescriptor) childObject;
                                        break;
                                    }
                                }
                                if (decoder == null) {
                                    parsed = false;
                                    break;
                                }
                                DecoderSpecificInfo targetInfo = null;
                                for (Descriptor childObject : decoder.children) {
                                    if (DecoderSpecificInfo.class.isInstance(childObject)) {
                                        targetInfo = (DecoderSpecificInfo) childObject;
                                        break;
                                    }
                                }
                                if (targetInfo == null) {
                                    parsed = false;
                                    break;
                                }
                                // ByteBuffer.wrap shares the descriptor's config array rather than
                                // copying it.
                                track2.audioConfig = new RangeBuffer(mp4a.sampleRate, mp4a.channelCount, ByteBuffer.wrap(targetInfo.config));
                            }
                        }
                    }
                    // A movie that fails any check throws out of onResult instead of reporting a
                    // stop.
                    if (!parsed) {
                        track2.context.getClass();
                        throw new RuntimeException();
                    }
                    // Dropping the reader and setting finished makes later calls skip the scan
                    // entirely.
                    track2.header = null;
                    track2.finished = true;
                } else {
                    // The moov box is not complete yet, so the version stays 1 and this range
                    // produces no samples.
                    finished = false;
                }
            }

            if (finished) {
                // Moving to version 2 here lets the block below extract samples from this same
                // range.
                session.version = 1 + 1;

                MediaFormat buffer2 = null;
                MediaFormat buffer1 = null;
                // Formats are built at most once and cached on the track; a missing video or audio
                // config leaves the matching format null.
                if (session.track.inputFormat == null) {
                    if (session.track.videoConfig != null) {
                        SampleBuffers sampleBuffers = session.track.videoConfig;
                        // AVC format from the stored video config, with SPS as csd-0, PPS as
                        // csd-1, and profile and level keys.
                        MediaFormat object1 = MediaFormat.createVideoFormat(
                                "video/avc", sampleBuffers.trackId, sampleBuffers.timescale);
                        object1.setByteBuffer("csd-0", sampleBuffers.csd0);
                        object1.setByteBuffer("csd-1", sampleBuffers.csd1);
                        object1.setInteger("profile", sampleBuffers.channelCount);
                        object1.setInteger("level", sampleBuffers.sampleRate);
                        session.track.inputFormat = object1;
                    }
                    buffer1 = session.track.inputFormat;
                } else {
                    buffer1 = session.track.inputFormat;
                }

                if (session.track.outputFormat == null) {
                    if (session.track.audioConfig != null) {
                        RangeBuffer rangeBuffer = session.track.audioConfig;
                        // AAC format with mime audio/mp4a-latm and the decoder-specific info as
                        // csd-0.
                        MediaFormat object1 = MediaFormat.createAudioFormat(
                                "audio/mp4a-latm", rangeBuffer.start, rangeBuffer.length);
                        object1.setByteBuffer("csd-0", rangeBuffer.data);
                        session.track.outputFormat = object1;
                    }
                    buffer2 = session.track.outputFormat;
                } else {
                    buffer2 = session.track.outputFormat;
                }

                // started records whether an audio format exists; only then is the syncSamples
                // list queued on pendingLoads below.
                session.started = (buffer2 != null);

                PartialCacheMoviePlayer moviePlayer = (PartialCacheMoviePlayer) loader.player;
                // The listener is posted to the player's handler wrapped in SafeInvokeRunnable, so
                // both formats are delivered on that handler's thread rather than in this call.
                MetaDataPreparedListener message = new MetaDataPreparedListener(moviePlayer, buffer1, buffer2);
                moviePlayer.playerHandler.post(new SafeInvokeRunnable(moviePlayer, message));
            }
        }

        if (session.version == 2) {
            Track track2 = session.track;
            ByteSource buffer = session.buffer;

            // Both lists start empty on each call and collect only samples whose bytes are fully
            // buffered during this call.
            List<BufferedChunk> bufferedChunks = new ArrayList<>();
            List<BufferedChunk> audioChunks = new ArrayList<>();
            Result2<SampleLists> result1;

            while (true) {
                // Each pass picks the track whose next sample lies earliest in the file.
                // Integer.MAX_VALUE stands for a track with no sample left, or for audio when
                // there is no audio config. Example: a next video sample at 5000 and a next audio
                // sample at 4800 takes audio first, so the buffer is consumed forward.
                int offset1 = Integer.MAX_VALUE;
                long pts;
                boolean isLast;
                BufferedChunk chunk;
                if (track2.readIndex < track2.currentSample.sampleCountTotal) {
                    offset1 = track2.currentSample.sampleOffset(track2.readIndex);
                }
                int offset2 = Integer.MAX_VALUE;
                if (track2.audioConfig != null && track2.writeIndex < track2.nextSample.sampleCountTotal) {
                    offset2 = track2.nextSample.sampleOffset(track2.writeIndex);
                }
                offset2 = Math.min(offset2, Integer.MAX_VALUE);

                Result2<?> cursor;
                if (offset1 < offset2) {
                    // video sample.
                    int offset = track2.currentSample.sampleOffset(track2.readIndex);
                    int size = track2.currentSample.sampleSize(track2.readIndex);
                    pts = -1L;
                    // pts stays -1 when the table holds fewer times than samples.
                    if (track2.currentSample.sampleTimes.length > track2.readIndex) {
                        pts = track2.currentSample.sampleTimes[track2.readIndex];
                    }
                    int flags = track2.currentSample.sampleFlags(track2.readIndex);
                    // isLast marks the final sample of the track, for example index 99 of 100.
                    isLast = track2.readIndex + 1 >= track2.currentSample.sampleCountTotal;
                    // Stops at the first sample that is not fully downloaded, without advancing
                    // its index, so the next range retries the same sample. Example: offset 10000,
                    // size 500 and limit 10400 wait, since 10500 > 10400.
                    if (offset + size > buffer.limit) {
                        // The requested sample data has not been downloaded.
                        result1 = Result2.success(new SampleLists(bufferedChunks, audioChunks));
                        break;
                    }

                    // A seek or view failure becomes a failed result that stops the session below,
                    // and samples gathered earlier in this call are dropped with it.
                    cursor = buffer.seek(offset);
                    if (!cursor.success) {
                        result1 = Result2.failure(cursor.error);
                        break;
                    }

                    cursor = buffer.view(size);
                    if (!cursor.success) {
                        result1 = Result2.failure(cursor.error);
                        break;
                    }

                    ChunkView mChunk = (ChunkView) cursor.value;
                    // The index advances only after the view succeeds.
                    track2.readIndex++;
                    int chunkOffset = mChunk.offset;
                    // extract sample.
                    chunk = new BufferedChunk(
                            mChunk.chunk, chunkOffset, size, pts, flags, isLast);
                    // The chunk uses the view's underlying chunk and offset, plus the sample's
                    // size, time, flags and last flag.
                    bufferedChunks.add(chunk);
                    continue;
                } else if (offset2 < Math.min(offset1, Integer.MAX_VALUE)) {
                    // audio sample.
                    int offset = track2.nextSample.sampleOffset(track2.writeIndex);
                    int size = track2.nextSample.sampleSize(track2.writeIndex);
                    pts = -1L;
                    if (track2.nextSample.sampleTimes.length > track2.writeIndex) {
                        pts = track2.nextSample.sampleTimes[track2.writeIndex];
                    }
                    int flags = track2.nextSample.sampleFlags(track2.writeIndex);
                    isLast = track2.writeIndex + 1 >= track2.nextSample.sampleCountTotal;
                    // Same wait rule as for video, using writeIndex and the audio table.
                    if (offset + size > buffer.limit) {
                        // The requested sample data has not been downloaded.
                        result1 = Result2.success(new SampleLists(bufferedChunks, audioChunks));
                        break;
                    }

                    cursor = buffer.seek(offset);
                    if (!cursor.success) {
                        result1 = Result2.failure(cursor.error);
                        break;
                    }

                    cursor = buffer.view(size);
                    if (!cursor.success) {
                        result1 = Result2.failure(cursor.error);
                        break;
                    }

                    ChunkView mChunk = (ChunkView) cursor.value;
                    track2.writeIndex++;
                    int chunkOffset = mChunk.offset;
                    // extract sample.
                    chunk = new BufferedChunk(
                            mChunk.chunk, chunkOffset, size, pts, flags, isLast);
                    audioChunks.add(chunk);
                    continue;
                } else {
                    // No more samples.
                    result1 = Result2.success(new SampleLists(bufferedChunks, audioChunks));
                    break;
                }
            }

            Result2<SampleLists> result = result1;
            if (!result1.success) {
                loader.reportStop(session, result.error);
                return;
            }

            // below ends up true when the queued backlog is large enough to stop downloading; when
            // audio is not started, the read queue alone decides.
            boolean previousReadQueueEmpty = true;
            boolean below = false;
            PlaybackScheduler playbackScheduler = loader;
            List<BufferedChunk> chunks = result.value.samples;
            LoadState loadState = playbackScheduler.pendingSession;
            // Chunks are appended to the pending session's pendingReads under that state's
            // readLock.
            synchronized (loadState.readLock) {
                int queued = loadState.pendingReads.size();
                int total = chunks.size() + queued;
                // previousReadQueueEmpty is true only when the queue was empty before and this
                // call adds at least one chunk. Example: 0 queued plus 3 new gives true, and 2
                // queued plus 3 new gives false. below is set when the total exceeds 50, as with
                // 45 queued plus 10 new.
                previousReadQueueEmpty = queued < 1 && total >= 1;
                below = total > 50;
                for (BufferedChunk chunk : chunks) {
                    loadState.pendingReads.addLast(chunk);
                }
                if (!loadState.pendingReads.isEmpty()) {
                    boolean last = loadState.pendingReads.peekLast().isLast;
                }
            }
            // On an empty-to-non-empty change, a StallPauseResumeHandler is posted to the player's
            // handler.
            if (previousReadQueueEmpty) {
                PartialCacheMoviePlayer moviePlayer = (PartialCacheMoviePlayer) playbackScheduler.player;
                StallPauseResumeHandler message = new StallPauseResumeHandler(moviePlayer);
                moviePlayer.playerHandler.post(new SafeInvokeRunnable(moviePlayer, message));
            }

            // The second queue is filled only when an audio format exists.
            if (session.started) {
                PlaybackScheduler playbackScheduler2 = loader;
                List<BufferedChunk> chunks2 = result.value.syncSamples;
                LoadState loadState2 = playbackScheduler2.pendingSession;
                synchronized (loadState2.loadLock) {
                    int queued = loadState2.pendingLoads.size();
                    int total = chunks2.size() + queued;
                    previousReadQueueEmpty = queued < 1 && total >= 1;
                    // With both queues in use, the download is cancelled only when each queue's
                    // total exceeds 50.
                    below &= total > 50;
                    for (BufferedChunk chunk : chunks2) {
                        loadState2.pendingLoads.addLast(chunk);
                    }
                    if (!loadState2.pendingLoads.isEmpty()) {
                        boolean last = loadState2.pendingLoads.peekLast().isLast;
                    }
                }
                // Same empty-to-non-empty rule as above, posting a StallResumeHandler instead.
                if (previousReadQueueEmpty) {
                    PartialCacheMoviePlayer moviePlayer2 = (PartialCacheMoviePlayer) playbackScheduler2.player;
                    StallResumeHandler message = new StallResumeHandler(moviePlayer2);
                    moviePlayer2.playerHandler.post(new SafeInvokeRunnable(moviePlayer2, message));
                }
            }

            // On a backlog, the downloader's lock guards clearing loadStarted and the active
            // request. The request is cancelled by posting a CancelTask to that request's own
            // handler, and the reference is cleared so it is not cancelled twice.
            if (below) {
                PartialDownloader httQueuePartialDownloader = session.loader;
                synchronized (httQueuePartialDownloader.lock) {
                    httQueuePartialDownloader.loadStarted = false;
                    if (httQueuePartialDownloader.activeRequest != null) {
                        httQueuePartialDownloader.activeRequest.handler.post(new CancelTask(httQueuePartialDownloader.activeRequest));
                        httQueuePartialDownloader.activeRequest = null;
                    }
                }
            }
        }
    }
}
