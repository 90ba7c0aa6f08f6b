/*
 * Drives MediaPlayerController through Robolectric's ShadowMediaPlayer, using a cached movie file
 * registered as 15 seconds long. setUp wires a CacheEntry whose fetcher reads the key m1 from a
 * FileStore directory, and a MoviePlayerObserver whose ad controller carries play-time trackers.
 * It also adds a ScreenshotView and a TextureView, and the wrapper is told its surface is ready
 * before any test prepares. The controller posts its callbacks to the main looper, so every step
 * is followed by an idle. The tests follow playback and error recovery through the numeric state,
 * the observer's fields and the retry count.
 */
package app.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.elvovia.ad.MoviePlayerObserver;
import com.elvovia.ad.internal.t;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ad.impression.ViewabilityTrackerSet;
import ad.view.AdController2;
import ad.view.AdLogger;
import ad.view.ControllerRig;
import app.ad.storage.FileCacheSource;
import app.ad.storage.FileStore;
import app.image.loader.CacheEntry;
import i.e.a.i0.screenshot.ScreenshotView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaPlayerControllerTest {

    private MoviePlayerObserver observer;
    private MediaPlayerController controller;

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File dir = new File(context.getCacheDir(), "movies");
        dir.mkdirs();
        // An empty file is enough, because the shadow player takes its duration from the media
        // info registered for that absolute path: 15000 ms with no preparation delay.
        new FileOutputStream(new File(dir, "m1")).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, "m1").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(15000, 0));

        // The CacheEntry fields are set by hand, with a lock, an empty callback list and a
        // main-looper handler, so any cache callbacks run when the looper is idled.
        CacheEntry cache = new CacheEntry();
        cache.lock = new Object();
        cache.callbacks = new ArrayList<>();
        cache.handler = new Handler(Looper.getMainLooper());
        cache.fetcher = new FileCacheSource("m1", new FileStore(dir));
        observer = new MoviePlayerObserver();
        // Pause and resume reports go to the ad's controller and its play-time trackers.
        ControllerRig rig = new ControllerRig();
        AdController2 adController = rig.controller(2);
        adController.progressTrackers = new ViewabilityTrackerSet(rig.ad(1), new AdLogger(), adController);
        observer.controller = adController;
        FrameLayout container = new FrameLayout(context);
        TextureView texture = new TextureView(context);
        ScreenshotView view = new ScreenshotView(context, observer, container, container, null, null, texture);
        controller = new MediaPlayerController(observer, cache, view, texture, new AdLogger());
        // Reporting a 320x180 surface as available gives playback somewhere to render, and the
        // following idle lets posted work finish before a test begins.
        controller.exoWrapper.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preparesPausedOnTheFirstFrameThenPlaysPausesAndCompletes() {
        controller.prepare();
        idle();
        // As this test observes them, the state is 8 after prepare and after pause, 7 while
        // playing and 9 after completion. The observer counts as ended right after preparing on
        // the first frame.
        assertEquals(8, controller.state);
        assertEquals(15000, controller.duration);
        assertTrue(observer.ended);

        controller.start();
        idle();
        assertEquals(7, controller.state);
        assertTrue(controller.mediaPlayer.isPlaying());

        controller.pause();
        idle();
        assertEquals(8, controller.state);
        assertTrue(!controller.mediaPlayer.isPlaying());

        controller.start();
        // onCompletion is called directly instead of waiting for playback to end. Afterwards both
        // the controller and the observer report the full 15000 ms duration as the position.
        controller.onCompletion(controller.mediaPlayer);
        idle();
        assertEquals(9, controller.state);
        assertEquals(15000, controller.getCurrentPosition());
        assertEquals(15000, observer.position);
    }

    @Test
    public void errorMinus38RebuildsThePlayerThreeTimesThenReports() {
        controller.prepare();
        idle();
        controller.start();
        idle();
        // Each of the first three -38 errors replaces the failed MediaPlayer with a new one,
        // increments retryCount and resumes in state 7 without telling the observer.
        for (int retry = 1; retry <= 3; retry++) {
            MediaPlayer failed = controller.mediaPlayer;
            shadowOf(failed).invokeErrorListener(-38, 0);
            idle();
            assertEquals(retry, controller.retryCount);
            assertNotNull(controller.mediaPlayer);
            assertNotSame(failed, controller.mediaPlayer);
            assertEquals(7, controller.state);
            assertNull(observer.error);
        }
        // A fourth error comes after three retries, so it reaches the observer with the media
        // player error code and text giving what, extra and the retry count.
        shadowOf(controller.mediaPlayer).invokeErrorListener(-38, 0);
        idle();
        assertEquals(t.FULL_CACHE_MOVIE_PLAYER_MEDIA_PLAYER_EXCEPTION, observer.error.code);
        assertEquals("what: -38, extra: 0, retry: 3", observer.error.information);
    }
}
