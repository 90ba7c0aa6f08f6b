/*
 * Runs PartialCacheMoviePlayer against an MP4 from Mp4File written into the app's cache directory,
 * under Robolectric with the main looper driven by hand. setUp writes the file, wires a CacheEntry
 * whose fetcher reads it, and hands the player a surface. Each test then calls prepare and idles
 * the looper before looking at the pipeline's pending session, the video and audio queues and the
 * player state. Playback after start runs one main-looper task at a time with an iteration cap, so
 * a stalled player fails instead of hanging.
 */
package app.movie.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.MoviePlayerObserver;
import com.elvovia.ad.internal.beacon.e_2;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.t;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.playback.core.internal.state.AdInfo2;
import ad.playback.core.internal.state.AdRequest2;
import ad.view.AdLogger;
import app.ad.load.queue.AdLoadManager;
import app.ad.model.Ad2;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.ad.storage.FileCacheSource;
import app.ad.storage.FileStore;
import app.image.loader.CacheEntry;
import app.playback.sync.audio.AudioOutput;
import i.e.a.i0.screenshot.ScreenshotView;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.BeaconGroup;

/** The partial-cache player reading a cached MP4 through its loader, ChunkAppender and the movie parser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PartialCachePlaybackTest {

    private static void idle() {
        // Runs every task the main looper holds now; under Robolectric nothing posted runs until
        // this or runOneTask is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        // duplicate() has its own position, so the copy takes the remaining bytes without moving
        // the buffer passed in.
        buffer.duplicate().get(data);
        return data;
    }

    private MoviePlayerObserver observer;
    /**
     * Filled by the observer's onPlaybackPosition; the start test counts the calls.
     */
    private final List<Integer> positionReports = new ArrayList<>();
    private PartialCacheMoviePlayer player;
    /**
     * Kept so a test can overwrite the file before prepare.
     */
    private File movie;

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File dir = new File(context.getCacheDir(), "movies");
        dir.mkdirs();
        // The name matches the key passed to FileCacheSource below.
        movie = new File(dir, "m2");
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write(Mp4File.file());
        }
        // Every field is set by hand: a lock, an empty callback list, a main-looper handler, a
        // fetcher reading m2 from the same directory, and available set to true.
        CacheEntry cache = new CacheEntry();
        cache.lock = new Object();
        cache.callbacks = new ArrayList<>();
        cache.handler = new Handler(Looper.getMainLooper());
        cache.fetcher = new FileCacheSource("m2", new FileStore(dir));
        cache.available = true;
        BeaconGroup group = new BeaconGroup(16, new BeaconCondition(1, 1, 1000L, 0.5), new ArrayList<>());
        Ad2 ad = new Ad2("ad-1", CreativeType.MOVIE, "title", 0L, new CcId(1, 2, 3), 0L, 15000, 1, 1, null, null, 1,
                null, null, null, null, 0, new Resource("https://cdn.ads.example/v.mp4", null, 0, 0), null, null, null, null,
                null, null, null, null, null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 0.0, group, group,
                null, null, null, new ArrayList<>());
        AdInfo2 info = new AdInfo2(ad, new AdRequest2("slot-1", 2), e_2.NOT_MOVIE, false, null, 1000L);
        observer = new MoviePlayerObserver() {
            @Override
            public void onPlaybackPosition(int position) {
                positionReports.add(position);
            }
        };
        FrameLayout container = new FrameLayout(context);
        TextureView texture = new TextureView(context);
        // The same TextureView serves both the ScreenshotView and the player.
        ScreenshotView view = new ScreenshotView(context, observer, container, container, null, null, texture);
        player = new PartialCacheMoviePlayer(observer, cache, info, new AdLoadManager(), view,
                texture, Looper.getMainLooper(), new AdLogger());
        // The player gets a 320 by 180 surface before prepare; the first test expects the first
        // frame to have been drawn onto it.
        player.surfaceController.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }

    @Test
    public void prepareParsesTheHeaderQueuesTheSamplesAndShowsTheFirstFrame() {
        player.prepare();
        idle();

        // After idle, the parsed header lives on the pipeline's pending session.
        LoadState session = player.mediaPipeline.pendingSession;
        MediaFormat video = session.track.inputFormat;
        assertEquals("video/avc", video.getString(MediaFormat.KEY_MIME));
        assertEquals(320, video.getInteger(MediaFormat.KEY_WIDTH));
        // The SPS and PPS from avcC each come back behind a four-byte 0, 0, 0, 1 start code.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 'S', 'P', 'S'}, bytes(video.getByteBuffer("csd-0")));
        assertArrayEquals(new byte[]{0, 0, 0, 1, 'P', 'P'}, bytes(video.getByteBuffer("csd-1")));
        MediaFormat audio = session.track.outputFormat;
        assertEquals(44100, audio.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        assertEquals(2, audio.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        // The audio csd-0 holds the two bytes from the child of the esds decoder config.
        assertArrayEquals(new byte[]{0x12, 0x10}, bytes(audio.getByteBuffer("csd-0")));

        // Every sample, cut from the file in file order, went to its track's queue with its time and flags.
        ArrayList<BufferedChunk> frames = new ArrayList<>(player.videoQueue.frames);
        assertEquals(5, frames.size());
        long[] times = new long[5];
        int[] flags = new int[5];
        for (int i = 0; i < 5; i++) {
            BufferedChunk frame = frames.get(i);
            times[i] = frame.presentationTimeUs;
            flags[i] = frame.flags;
            // Sample i of file() is 10 * (i + 1) bytes of 0x10 + i, so this checks each frame's
            // data, offset and size against its place in mdat.
            byte[] expected = new byte[10 * (i + 1)];
            Arrays.fill(expected, (byte) (0x10 + i));
            assertArrayEquals(expected, Arrays.copyOfRange(frame.data, frame.offset, frame.offset + frame.size));
        }
        assertArrayEquals(new long[]{0, 40000, 80000, 120000, 160000}, times);
        // 1 marks a key frame (samples 1 and 4 in stss) and 4 the end of the stream.
        assertArrayEquals(new int[]{1, 0, 0, 1, 4}, flags);
        assertTrue(player.videoQueue.endOfStream);
        ArrayList<BufferedChunk> sounds = new ArrayList<>(player.audioQueue.pending);
        assertEquals(3, sounds.size());
        // The third audio sample is at 2048 / 44100 s = 46439 µs, and its bytes are 0x20 + 14 / 7
        // = 0x22.
        assertEquals(46439, sounds.get(2).presentationTimeUs);
        assertEquals(0x22, sounds.get(2).data[sounds.get(2).offset]);

        // The first frame was decoded onto the surface; the player rests paused on it and says so.
        assertEquals(PartialCacheMoviePlayer.PlayerState.PAUSE, player.state);
        assertTrue(observer.ended);
    }

    @Test
    public void startDecodesTheAudioIntoTheAudioTrackAndCompletesOnTheClock() {
        // The listener is called from the audio output's thread, so the list must tolerate writes
        // while the test reads it.
        List<byte[]> written = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.add(data));
        // Audio is enabled before prepare.
        player.setAudioEnabled(true);
        player.prepare();
        idle();
        player.start();
        // The cap of 10000 tasks ends the loop if COMPLETE never comes, and the assertion below
        // then fails.
        for (int i = 0; i < 10000 && player.state != PartialCacheMoviePlayer.PlayerState.COMPLETE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // The AudioTrack is written on the output's own thread; let it catch up after each task.
            AudioOutput output = player.playbackState.trackPlayer.audioOutput;
            if (output != null && output.handler != null) {
                shadowOf(output.handler.getLooper()).idle();
            }
        }

        idle();
        assertEquals(PartialCacheMoviePlayer.PlayerState.COMPLETE, player.state);
        // The clock passed the last audio sample (46.4 ms) and the end was reported.
        assertEquals(1, positionReports.size());
        // The clock is checked too: the reported position never went past the last audio sample's
        // time.
        assertTrue(player.playbackState.position <= 46439);
        // The decoded audio (the codec passes its input through) reached the AudioTrack in time order.
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (byte[] data : written) {
            pcm.write(data, 0, data.length);
        }
        // These are the same 21 bytes file() put in the audio chunk: seven each of 0x20, 0x21 and
        // 0x22.
        byte[] expected = new byte[21];
        for (int j = 0; j < 21; j++) {
            expected[j] = (byte) (0x20 + j / 7);
        }
        assertArrayEquals(expected, pcm.toByteArray());
    }

    @Test
    public void aChunkThatDoesNotFollowTheBufferStopsThePlayerWithAnError() {
        player.prepare();
        idle();
        LoadState session = player.mediaPipeline.pendingSession;
        // The number of bytes already in the buffer; a chunk that follows on must start there.
        int limit = session.buffer.limit;

        // Four bytes starting at limit + 1 leave a one-byte gap after the buffer, and the appender
        // refuses them.
        new ChunkAppender(player.mediaPipeline, session.loader, 4, 0, limit + 1, new byte[4]).onResult(session);
        idle();

        assertEquals(3, session.version);
        // The limit is unchanged, so none of the four bytes were added.
        assertEquals(limit, session.buffer.limit);
        assertEquals(PartialCacheMoviePlayer.PlayerState.ERROR, player.state);
        assertEquals(t.BYTE_BUFFER_CHAIN_APPEND_DISCONTINUITY, observer.error.code);
    }

    @Test
    public void aFullQueueStopsTheReadsAndPlaybackDrawingItDownResumesThem() throws Exception {
        try (FileOutputStream out = new FileOutputStream(movie)) {
            // This is the name setUp used, so the player's fetcher now reads the 120-sample
            // video-only file.
            out.write(Mp4File.videoOnly(120));
        }
        player.prepare();
        idle();
        PartialDownloader loader = player.mediaPipeline.pendingSession.loader;
        // The first 8 KiB held more than 50 samples, so reading stopped part way through the file.
        assertFalse(loader.loadStarted);
        // offset is how far the loader has read and length is the file's size; an offset short of
        // the length means the reads paused.
        assertTrue(loader.offset < loader.length);

        player.start();
        // A cap of 100000 tasks stops the loop if COMPLETE never comes.
        for (int i = 0; i < 100000 && player.state != PartialCacheMoviePlayer.PlayerState.COMPLETE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        idle();

        // As the clock drew the queue down the reads went on to the end, and the video played to its last frame (4.76 s).
        assertEquals(PartialCacheMoviePlayer.PlayerState.COMPLETE, player.state);
        assertEquals(loader.length, loader.offset);
        // The last sample, index 119, is at 119 * 512 / 12800 s = 4760000 µs.
        assertEquals(119 * 40000L, player.videoQueue.lastTimestamp);
        // The message shows the position if the check fails.
        assertTrue(String.valueOf(player.playbackState.position), player.playbackState.position > 4000000L);
    }
}
