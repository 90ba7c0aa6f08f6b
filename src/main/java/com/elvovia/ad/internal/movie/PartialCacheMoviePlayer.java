/*
 * Plays a movie from a partially cached file by posting every control call onto a player Handler
 * and driving a PlayerState machine from there. Each posted callback works on the shared
 * StreamHolder, which links the audio TimestampQueue, the video FrameQueue, the VideoDecoder and
 * the track player. The PlaybackScheduler supplies buffered chunks, which fillBuffers moves into
 * the two queues. Surface ready and released callbacks start or stop the decoder according to the
 * current state. The expected order is prepare from INIT first; start acts only from PAUSE or
 * STALL_PAUSE, and reset stops everything, returns to INIT and calls prepare again.
 */
package com.elvovia.ad.internal.movie;

import ad.playback.core.internal.state.AdInfo2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.t;
import ad.view.AdLogger;
import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import app.ad.load.queue.AdLoadManager;
import i.e.a.i0.looper.ResultCallback;
import app.ad.model.Expiry;
import app.media.player.AudioPlayerReadyHandler;
import app.media.player.ErrorHandler;
import app.media.player.PauseTask;
import app.media.player.PlayerControl;
import app.media.player.ResumeTask;
import app.media.player.SafeInvokeErrorRunnable;
import app.media.player.SafeInvokeRunnable;
import app.media.player.StallTimeoutRunnable;
import app.media.player.SurfaceTextureHandler;
import app.movie.cache.BufferedChunk;
import app.movie.cache.DeliverRetryTask;
import app.movie.cache.DeliverTask;
import app.movie.cache.LoadState;
import app.movie.cache.OpenCallback;
import app.movie.cache.PlaybackReleaser;
import app.movie.cache.PlaybackScheduler;
import app.movie.cache.Sink;
import app.movie.cache.StreamHolder;
import app.movie.cache.TimeTicker;
import app.sdk.ad.internal.player.cache.video.FrameQueue;
import app.sdk.ad.internal.player.cache.video.VideoDecoder;
import app.sdk.core.internal.player.cache.render.VideoSurfaceListener;
import app.playback.sync.audio.DecoderSession;
import app.playback.sync.audio.TimestampQueue;
import i.e.a.i0.screenshot.ScreenshotView;
import i.e.a.i0.screenshot.ScreenOnHideRunnable;
import app.image.loader.CacheEntry;

import java.util.ArrayDeque;

/**
 * 自作の動画プレイヤー
 */
public final class PartialCacheMoviePlayer
        implements PlayerControl, Sink, TimeTicker.Owner, SurfaceTextureHandler.SurfaceCallback, VideoSurfaceListener.Listener, DecoderSession.Listener {
    // 動画プレイヤーのライフサイクルを表現するためのステート
    public enum PlayerState {
        /**
         * Starting state and the state reset returns to; prepare does any work only from here.
         */
        INIT,
        WAITING_METADATA,
        /**
         * The two REQUESTING_SURFACE states wait for onSurfaceReady, which moves them on to
         * FIRST_FRAME_RENDERING or VIDEO_PREPARING.
         */
        REQUESTING_SURFACE_FOR_FIRST_FRAME,
        FIRST_FRAME_RENDERING,
        PAUSE,
        REQUESTING_SURFACE_FOR_PLAYING,
        VIDEO_PREPARING,
        AUDIO_PREPARING,
        PLAYING,
        COMPLETE, // 再生完了
        STALL, // バッファ待ち
        STALL_PAUSE, // バッファ待ちのポーズ中
        ERROR
    }

    /**
     * Main-looper Handler used only for PauseTask and ResumeTask, so those notifications are
     * delivered off the player thread.
     */
    @NonNull public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Changed only inside callbacks posted to playerHandler and inside the surface callbacks
     * registered on that handler, so no lock guards it.
     */
    @NonNull public PlayerState state = PlayerState.INIT;

    /**
     * Runs on the looper passed to the constructor; every public control method posts its work
     * here, and DecoderSession and VideoSurfaceListener are built on the same looper.
     */
    @NonNull public final Handler playerHandler;
    @NonNull public final PlaybackScheduler mediaPipeline;
    @NonNull public final TimestampQueue audioQueue;
    @NonNull public final FrameQueue videoQueue;
    /**
     * Shared by the queues, the decoder session and the surface listener; it holds position,
     * renderSurface, trackPlayer and the audio flag.
     */
    @NonNull public final StreamHolder playbackState;
    @NonNull public final DecoderSession videoStateMachine;
    @NonNull public final VideoSurfaceListener surfaceStateMachine;
    @NonNull public final TimeTicker playbackClock;

    @NonNull public final PlayerControl.Callback listener;
    @NonNull public final SurfaceTextureHandler surfaceController;
    @NonNull public final ScreenshotView frameRenderer;
    public final long bufferMarginUs;
    @Nullable public final Expiry stallConfig;
    /**
     * Uptime in milliseconds after which a stall counts as an error; it is meaningful only while
     * stallToken is set.
     */
    public long stallDeadline;
    /**
     * Identity token that tags the pending StallTimeoutRunnable so it can be removed by token;
     * null means no stall timer is armed.
     */
    @Nullable public Object stallToken = null;

    @NonNull public final AdLogger logger;

    public PartialCacheMoviePlayer(@NonNull PlayerControl.Callback listener,
                            @NonNull CacheEntry cacheFile,
                            @NonNull AdInfo2 ad,
                            @NonNull AdLoadManager adLoadManager,
                            @NonNull ScreenshotView screenshotTextureView,
                            @NonNull TextureView textureView,
                            @NonNull Looper playerLooper,
                            @NonNull AdLogger logger) {
        System.identityHashCode(this);
        this.playerHandler = new Handler(playerLooper);
        this.listener = listener;
        // With no valid period the margin is 2,000,000; otherwise the period start is multiplied
        // by 1000, so a start of 1500 gives 1,500,000.
        this.bufferMarginUs = ad.ad.validPeriod == null ? 2000000L : ad.ad.validPeriod.start * 1000L;
        this.stallConfig = ad.ad.expiry;
        this.frameRenderer = screenshotTextureView;
        this.frameRenderer.handler.post(new ScreenOnHideRunnable(this.frameRenderer));
        this.surfaceController = new SurfaceTextureHandler(textureView, logger);
        // Surface callbacks are registered to run on playerHandler, so they are ordered with the
        // posted control callbacks and may touch state without locking.
        this.surfaceController.setCallback(this, playerHandler);

        this.mediaPipeline = new PlaybackScheduler(logger, cacheFile, ad, adLoadManager, this, playerLooper);

        this.playbackClock = new TimeTicker(this);

        videoQueue = new FrameQueue();
        audioQueue = new TimestampQueue();
        // Both queues are wrapped in one StreamHolder, which both state machines below receive, so
        // all of them share one position and one decoder.
        playbackState = new StreamHolder(audioQueue, videoQueue);

        videoStateMachine = new DecoderSession(playerHandler.getLooper(), playbackState, this);
        surfaceStateMachine = new VideoSurfaceListener(playerHandler.getLooper(), playbackState, this);

        this.logger = logger;
    }

    @Override
    public final void reset() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onResult(Object o) {
                // Casts the argument it receives to the StreamHolder whose fields it clears.
                StreamHolder holder = (StreamHolder) o;
                try {
                    holder.position = 0L;
                    // Passing null removes every pending message on the player handler, including
                    // a queued stall timeout and any control callbacks posted earlier.
                    playerHandler.removeCallbacksAndMessages(null);
                    state = PlayerState.INIT;
                    playbackClock.stop();
                    DecoderSession session = videoStateMachine;
                    // For session ordinals 2 through 7, the track player is stopped and dropped
                    // and the session is set to 1; for other ordinals the track player is not
                    // touched.
                    switch (AdTypeHelper.ordinalOf(session.state)) {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            holder.trackPlayer.stop();
                            holder.trackPlayer = null;
                            session.state = 1;
                            break;
                        default:
                            break;
                    }
                    VideoDecoder renderSurface = holder.renderSurface;
                    if (renderSurface != null) {
                        renderSurface.stop();
                        holder.renderSurface = null;
                    }
                    PlaybackScheduler scheduler = mediaPipeline;
                    Handler schedulerHandler = scheduler.handler;
                    if (schedulerHandler != null) {
                        PlaybackReleaser releaser = new PlaybackReleaser(scheduler);
                        try {
                            // The old scheduler session is released from the front of the
                            // scheduler's queue, so it runs before any delivery still waiting
                            // there; an IllegalStateException from the post is swallowed.
                            schedulerHandler.postAtFrontOfQueue(new DeliverRetryTask(scheduler, releaser));
                        } catch (IllegalStateException ignored) {
                        }
                    }
                    // Emptying both queues and zeroing lastTimestamp makes the next fillBuffers
                    // call pull chunks from the start again.
                    TimestampQueue queue = audioQueue;
                    queue.played.clear();
                    queue.pending.clear();
                    queue.endOfStream = false;
                    queue.lastTimestamp = 0L;
                    videoQueue.clear();
                } catch (Throwable t) {
                    // The error is posted to the front of the player queue, so it runs before the
                    // prepare callback queued just below.
                    AdError2 error = new AdError2(com.elvovia.ad.internal.t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_RELEASE_FAILED, null, t, null);
                    ErrorHandler errorHandler = new ErrorHandler(PartialCacheMoviePlayer.this, error);
                    playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(PartialCacheMoviePlayer.this, errorHandler));
                }
                // Called on success and on failure. After a clean teardown state is INIT, so the
                // prepare callback, which is posted to the end of the queue, reopens the pipeline.
                prepare();
            }
        };
        playerHandler.post(new SafeInvokeRunnable(this, callback));
    }

    // Moves buffered chunks into both queues until each reaches the position or its end; true when both did
    public final boolean fillBuffers(long position) {
        // Despite its name, this holds the outcome of the first loop, which fills audioQueue.
        boolean videoQueueReady;
        while (true) {
            TimestampQueue queue = audioQueue;
            // An inactive audio queue counts as ready. Ended queues, and queues whose last chunk
            // already reaches the position, also stop pulling. For example, at position 5000 with
            // lastTimestamp 4000, one chunk stamped 6000 is enough.
            if (!(queue.active && !queue.endOfStream && queue.lastTimestamp < position)) {
                videoQueueReady = true;
                break;
            }
            LoadState loadState = mediaPipeline.pendingSession;
            BufferedChunk chunk;
            // Only a LoadState whose version is 2 hands out chunks; with any other version the
            // loop stops and the method returns false.
            if (loadState.version != 2) {
                chunk = null;
            } else {
                boolean needsMore;
                // The chunk is polled under loadLock, and startLoad is called after the lock is
                // released. A deque of 3 leaves 2 and triggers a load, a deque of 4 leaves 3 and
                // does not, and an empty deque gives no chunk but still triggers a load.
                synchronized (loadState.loadLock) {
                    ArrayDeque<BufferedChunk> chunks = loadState.pendingLoads;
                    chunk = chunks.isEmpty() ? null : chunks.pollFirst();
                    needsMore = chunks.size() < 3;
                }
                if (needsMore) {
                    loadState.loader.startLoad();
                }
            }
            if (chunk == null) {
                videoQueueReady = false;
                break;
            }
            // Advancing lastTimestamp to the chunk's time is what ends the loop once the position
            // is reached; an isLast chunk ends it for good.
            queue.pending.addLast(chunk);
            queue.lastTimestamp = chunk.presentationTimeUs;
            if (chunk.isLast) {
                queue.endOfStream = true;
            }
        }

        // The video loop runs even when audio came up short. Both queues are filled as far as
        // possible, and the result is false if either ran out of chunks.
        boolean audioQueueReady;
        while (true) {
            FrameQueue queue = videoQueue;
            // Unlike the audio queue, the video queue has no active flag, so it keeps pulling
            // until it reaches end of stream or the position.
            if (!(!queue.endOfStream && queue.lastTimestamp < position)) {
                audioQueueReady = true;
                break;
            }
            LoadState loadState = mediaPipeline.pendingSession;
            BufferedChunk chunk;
            if (loadState.version != 2) {
                chunk = null;
            } else {
                boolean needsMore;
                // Same refill rule as audio, but the chunks come from pendingReads under readLock.
                synchronized (loadState.readLock) {
                    ArrayDeque<BufferedChunk> chunks = loadState.pendingReads;
                    chunk = chunks.isEmpty() ? null : chunks.pollFirst();
                    needsMore = chunks.size() < 3;
                }
                if (needsMore) {
                    loadState.loader.startLoad();
                }
            }
            if (chunk == null) {
                audioQueueReady = false;
                break;
            }
            queue.frames.addLast(chunk);
            queue.lastTimestamp = chunk.presentationTimeUs;
            if (chunk.isLast) {
                queue.endOfStream = true;
            }
        }
        return videoQueueReady && audioQueueReady;
    }

    @Override
    public final void onSurfaceReleased() {
        // A lost surface sends the player back to a surface-requesting state, so the next
        // onSurfaceReady restarts the decoder at the saved position. States with no running
        // decoder ignore the release.
        switch (state) {
            case FIRST_FRAME_RENDERING: {
                state = PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME;
                VideoDecoder renderSurface = playbackState.renderSurface;
                if (renderSurface != null) {
                    renderSurface.stop();
                }
                break;
            }
            case VIDEO_PREPARING:
            case AUDIO_PREPARING:
            case PLAYING: {
                state = PlayerState.REQUESTING_SURFACE_FOR_PLAYING;
                // The clock stops and the session is updated before the decoder stops, so the
                // audio side does not keep advancing while no frames are drawn.
                playbackClock.stop();
                frameRenderer.showScreenshot();
                videoStateMachine.updateState(playbackState);
                VideoDecoder renderSurface = playbackState.renderSurface;
                if (renderSurface != null) {
                    renderSurface.stop();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onSurfaceReady(@NonNull final Surface surface) {
        // In both accepted states the frame queue is reset and the decoder is started on the new
        // surface at holder.position. Any other state leaves the surface unused.
        switch (state) {
            case REQUESTING_SURFACE_FOR_FIRST_FRAME: {
                playbackState.videoFrames.reset();
                playbackState.renderSurface.start(surface, playbackState.position);
                state = PlayerState.FIRST_FRAME_RENDERING;
                break;
            }
            case REQUESTING_SURFACE_FOR_PLAYING: {
                playbackState.videoFrames.reset();
                playbackState.renderSurface.start(surface, playbackState.position);
                state = PlayerState.VIDEO_PREPARING;
                break;
            }
            default: {
                String.format("onSurfaceCreate unexpected state: %s", state);
            }
        }
    }

    @Override
    public final void pause() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onResult(Object o) {
                StreamHolder holder = (StreamHolder) o;
                // Stopping works the same way as losing the surface, except that the player ends
                // in PAUSE and PauseTask is posted to the main thread.
                switch (state) {
                    case REQUESTING_SURFACE_FOR_PLAYING:
                    case VIDEO_PREPARING:
                    case AUDIO_PREPARING:
                    case PLAYING: {
                        mainHandler.post(new PauseTask(PartialCacheMoviePlayer.this));
                        state = PlayerState.PAUSE;
                        playbackClock.stop();
                        frameRenderer.showScreenshot();
                        videoStateMachine.updateState(holder);
                        VideoDecoder renderSurface = holder.renderSurface;
                        if (renderSurface != null) {
                            renderSurface.stop();
                        }
                        break;
                    }
                    case STALL: {
                        mainHandler.post(new PauseTask(PartialCacheMoviePlayer.this));
                        state = PlayerState.STALL_PAUSE;
                        // Removing the stall timer by its token, then clearing the token, lets
                        // start arm a fresh timer when playback resumes from STALL_PAUSE.
                        if (stallToken != null) {
                            playerHandler.removeCallbacksAndMessages(stallToken);
                            stallToken = null;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        playerHandler.post(new SafeInvokeRunnable(this, callback));
    }

    @Override
    public final void start() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onResult(Object o) {
                final PlayerState curr = state;
                switch (curr) {
                    // Resuming a stalled pause goes back to STALL and re-arms the stall timer only
                    // if the expiry has a timestamp and no timer is pending.
                    case STALL_PAUSE: {
                        state = PlayerState.STALL;
                        Expiry config = stallConfig;
                        if (config != null && config.timestamp != null && stallToken == null) {
                            stallToken = new Object();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // The deadline is the expiry timestamp added to the current uptime;
                            // with a timestamp of 3000 and an uptime of 10000 it is 13000, and the
                            // first check is posted for 10500.
                            stallDeadline = stallConfig.timestamp + uptimeMillis;
                            if (stallToken != null) {
                                if (SystemClock.uptimeMillis() > stallDeadline) {
                                    AdError2 error = new AdError2(t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT);
                                    ErrorHandler errorHandler = new ErrorHandler(PartialCacheMoviePlayer.this, error);
                                    playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(PartialCacheMoviePlayer.this, errorHandler));
                                } else {
                                    // The runnable is tagged with stallToken, so pause can remove
                                    // it and it fires 500 ms later.
                                    playerHandler.postAtTime(new StallTimeoutRunnable(PartialCacheMoviePlayer.this), stallToken, SystemClock.uptimeMillis() + 500L);
                                }
                            }
                        }
                        mainHandler.post(new ResumeTask(PartialCacheMoviePlayer.this));
                        break;
                    }
                    case PAUSE: {
                        // Playback from PAUSE is not resumed here; requesting a surface leads to
                        // onSurfaceReady, which restarts the decoder and moves to VIDEO_PREPARING.
                        state = PlayerState.REQUESTING_SURFACE_FOR_PLAYING;
                        surfaceController.requestSurface();
                        mainHandler.post(new ResumeTask(PartialCacheMoviePlayer.this));
                        break;
                    }
                    default: {
                        String.format("start unexpected state: %s", curr);
                    }
                }
            }
        };
        playerHandler.post(new SafeInvokeRunnable(this, callback));
    }

    @Override
    public final void setAudioEnabled(final boolean enabled) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onResult(Object o) {
                StreamHolder holder = (StreamHolder) o;
                // Does nothing in ERROR or when the flag already has the requested value, so
                // repeated calls have no effect.
                if (state == PlayerState.ERROR || holder.audioEnabled == enabled) {
                    return;
                }
                holder.audioEnabled = enabled;
                DecoderSession session = videoStateMachine;
                int sessionState = AdTypeHelper.ordinalOf(session.state);
                if (enabled) {
                    // Enabling moves session ordinal 6 to 3 and ordinal 7 to 5; any other ordinal
                    // only records the flag.
                    if (sessionState == 6) {
                        session.state = 3;
                    } else if (sessionState == 7) {
                        session.state = 5;
                        // For ordinal 7 the clock is restarted at the adjusted timestamp of the
                        // current position with zero elapsed time before the track player starts,
                        // so the audio picks up where the video stands.
                        long trackTime = holder.source.adjustTimestamp(holder.position);
                        TimeTicker clock = ((PartialCacheMoviePlayer) session.listener).playbackClock;
                        clock.running = true;
                        clock.startTime = trackTime;
                        clock.elapsedUs = 0L;
                        clock.firstFrame = true;
                        holder.trackPlayer.start();
                    }
                } else {
                    // Disabling moves ordinal 2 to 7 and ordinals 3, 4 and 5 to 8, stopping the
                    // track player in the last three cases. Ordinals 3 and 4 also halt the clock,
                    // and only ordinal 3 posts an AudioPlayerReadyHandler.
                    switch (sessionState) {
                        case 2: {
                            session.state = 7;
                            break;
                        }
                        case 3: {
                            session.state = 8;
                            ((PartialCacheMoviePlayer) session.listener).playbackClock.running = false;
                            holder.trackPlayer.stop();
                            PartialCacheMoviePlayer owner = (PartialCacheMoviePlayer) session.listener;
                            AudioPlayerReadyHandler readyHandler = new AudioPlayerReadyHandler(owner);
                            owner.playerHandler.post(new SafeInvokeRunnable(owner, readyHandler));
                            break;
                        }
                        case 4: {
                            session.state = 8;
                            ((PartialCacheMoviePlayer) session.listener).playbackClock.running = false;
                            holder.trackPlayer.stop();
                            break;
                        }
                        case 5: {
                            session.state = 8;
                            holder.trackPlayer.stop();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        };
        playerHandler.post(new SafeInvokeRunnable(this, callback));
    }

    @Override
    public final void prepare() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onResult(Object o) {
                // Only INIT opens the pipeline, so a second prepare call, or one made after
                // playback began, does nothing.
                switch (state) {
                    case INIT: {
                        state = PlayerState.WAITING_METADATA;
                        try {
                            PlaybackScheduler scheduler = mediaPipeline;
                            Handler schedulerHandler = scheduler.handler;
                            if (schedulerHandler != null) {
                                // Any earlier scheduler session is released at the front of its
                                // queue before the new LoadState and Handler replace it.
                                PlaybackReleaser releaser = new PlaybackReleaser(scheduler);
                                try {
                                    schedulerHandler.postAtFrontOfQueue(new DeliverRetryTask(scheduler, releaser));
                                } catch (IllegalStateException ignored) {
                                }
                            }
                            scheduler.pendingSession = new LoadState();
                            scheduler.handler = new Handler(scheduler.looper);
                            // The open request goes through the new handler, so it runs after the
                            // release posted above and against the fresh pendingSession.
                            OpenCallback openCallback = new OpenCallback(mediaPipeline);
                            Handler openHandler = mediaPipeline.handler;
                            if (openHandler != null) {
                                try {
                                    openHandler.post(new DeliverTask(mediaPipeline, openCallback));
                                } catch (IllegalStateException ignored) {
                                }
                            }
                        } catch (Throwable t) {
                            // Any failure while setting up the pipeline is posted as a prepare
                            // error at the front of the player queue.
                            AdError2 error = new AdError2(com.elvovia.ad.internal.t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_PREPARE_FAILED, null, t, null);
                            ErrorHandler errorHandler = new ErrorHandler(PartialCacheMoviePlayer.this, error);
                            playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(PartialCacheMoviePlayer.this, errorHandler));
                        }
                        break;
                    }
                    default: {
                        String.format("prepare unexpected state: %s", state.toString());
                        break;
                    }
                }
            }
        };
        playerHandler.post(new SafeInvokeRunnable(this, callback));
    }

    @Override
    public final int getCurrentPosition() {
        // Divides the stored position by 1000 and truncates to int; a position of 12,345,678
        // returns 12345.
        return (int) (playbackState.position / 1000L);
    }

    @Override
    public final void release() {
    }
}
