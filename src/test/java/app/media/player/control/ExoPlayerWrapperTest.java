/*
 * Tests how ExoPlayerWrapper turns ExoPlayer callbacks into work for a PlayerStateHolder and its
 * listener, all posted to the main looper. The holder starts from a Steps state and replaces its
 * player with whatever advance or rewind returns, so depth counts buffering steps not yet undone.
 * The Listener records the last status in p and the last error, which the tests read. An optional
 * timeout in milliseconds limits how long a seek may wait for playback to resume.
 */
package app.media.player.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.test.core.app.ApplicationProvider;

import com.elvovia.ad.b0;
import com.elvovia.ad.internal.t;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.media.player.PlayerControl;
import i.e.a.i0.screenshot.ScreenshotView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExoPlayerWrapperTest {

    /** The movie view's state holder as the wrapper's tasks see it. */
    static final class Listener extends b0 implements PlayerControl.Callback {
    }

    /** Counts the steps the tasks take: advance on buffering, rewind once ready. */
    static final class Steps implements PlayerStateHolder.State {
        final int depth;

        Steps(int depth) {
            this.depth = depth;
        }

        /**
         * advance and rewind return new objects instead of changing depth, so a change is visible
         * only if the holder stores the returned state in its player field. setMuted does nothing.
         */
        @Override public PlayerStateHolder.State advance() {
            return new Steps(depth + 1);
        }

        @Override public PlayerStateHolder.State rewind() {
            return new Steps(depth - 1);
        }

        @Override public void setMuted(boolean muted) {
        }
    }

    private ExoPlayer exoPlayer;
    private Listener listener;
    private PlayerStateHolder holder;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        exoPlayer = new ExoPlayer.Builder(context).build();
        listener = new Listener();
        // The holder posts through a main-looper handler, which is why every test idles that
        // looper before checking.
        holder = new PlayerStateHolder(new Handler(Looper.getMainLooper()), new Steps(0), listener);
    }

    @After
    public void tearDown() {
        exoPlayer.release();
    }

    private ExoPlayerWrapper wrapper(Long timeoutMillis) {
        Context context = ApplicationProvider.getApplicationContext();
        FrameLayout container = new FrameLayout(context);
        // The ErrorSink overrides nothing, so errors are checked only through the listener.
        ScreenshotView view = new ScreenshotView(context, new ScreenshotView.ErrorSink() { }, container, container,
                null, null, new TextureView(context));
        return new ExoPlayerWrapper(exoPlayer, view, timeoutMillis, holder);
    }

    @Test
    public void playerErrorsReachTheListenerAsMappedAdErrors() {
        ExoPlayerWrapper wrapper = wrapper(null);

        // A network connection failure maps to t.k4 with the PlaybackException kept as the error's
        // exception, while a code such as 7001 maps to t.w4.
        PlaybackException network = new PlaybackException("net", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        wrapper.onPlayerError(network);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(b0.b_2.ERROR, listener.p);
        assertEquals(t.k4, listener.error.code);
        assertSame(network, listener.error.exception);

        wrapper.onPlayerError(new PlaybackException("other", null, 7001));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(t.w4, listener.error.code);
    }

    @Test
    public void bufferingAdvancesReadyRewindsAndEndCompletes() {
        ExoPlayerWrapper wrapper = wrapper(null);

        // Checking depth after each state shows that each buffering or ready change moves the
        // state exactly one step.
        wrapper.onPlaybackStateChanged(Player.STATE_BUFFERING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((Steps) holder.player).depth);
        wrapper.onPlaybackStateChanged(Player.STATE_READY);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((Steps) holder.player).depth);
        wrapper.onPlaybackStateChanged(Player.STATE_ENDED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(b0.b_2.PLAYBACK_COMPLETED, listener.p);
    }

    @Test
    public void aSeekThatDoesNotResumeInTimeRaisesTheTimeoutError() {
        ExoPlayerWrapper wrapper = wrapper(1000L);

        // With a 1000 ms timeout, a seek followed by startPlayback passes 2000 ms with no error. A
        // second seek left alone has no error at 900 ms, and by 1600 ms (900 + 700) it is past
        // 1000 ms and the timeout has raised t.x4.
        wrapper.seekTo(0);
        wrapper.startPlayback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(listener.error);

        wrapper.seekTo(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(listener.error);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(t.x4, listener.error.code);
    }
}
