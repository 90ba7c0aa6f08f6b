/*
 * Plays a cached video file with Android MediaPlayer on a TextureView surface, steering every step
 * through an integer state kept under stateLock. prepare asks SurfaceTextureHandler for a surface.
 * onSurfaceReady then builds the player, points it at the cache file and calls prepareAsync, and
 * onPrepared seeks to savedPosition, applies the volume and either starts playing or posts a
 * notice. pause, start, release and reset change the state inside the lock but call the player
 * only after leaving it. Notices for the listener go out as Runnables posted to a main-looper
 * handler, and savedPosition holds the position whenever the player is not in state 7.
 */
package app.media.player;

import ad.playback.core.internal.util.Result2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.t;

import ad.view.AdLogger;
import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import app.image.loader.CacheEntry;
import ads.integration.AdIntegrationUtils;
import i.e.a.i0.screenshot.ScreenOffCaptureRunnable;
import i.e.a.i0.screenshot.ScreenshotView;
import app.ad.storage.FileCacheSource;

import java.io.File;
import java.io.IOException;

public final class MediaPlayerController implements PlayerControl, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceTextureHandler.SurfaceCallback {

    @NonNull
    public final Callback listener;
    @NonNull
    public final CacheEntry cache;
    @NonNull
    public final ScreenshotView bufferListener;
    @NonNull
    public final SurfaceTextureHandler exoWrapper;

    /**
     * Guards state, mediaPlayer, duration, audioEnabled and most writes of savedPosition; every
     * MediaPlayer call is made after leaving it, so a slow player call does not hold the lock.
     */
    public final Object stateLock = new Object();
    /**
     * Position in ms to seek to once a player is prepared, and the value getCurrentPosition
     * reports outside state 7; reset zeroes it and onCompletion sets it to duration.
     */
    public int savedPosition = 0;

    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    public MediaPlayer mediaPlayer;
    public int duration;
    public boolean audioEnabled;

    /**
     * The switches act on AdTypeHelper.getType(state), while setAudioEnabled and
     * getCurrentPosition compare the raw value with 7 and 8.
     */
    @NonNull
    public int state;
    /**
     * Set to zero only in the constructor, so the limit of three -38 retries in onError spans the
     * controller's whole life.
     */
    public int retryCount;

    /**
     * Decides from the state type whether to build a player; if so, creates one bound to the new
     * surface with this controller as its info, prepared, completion and error listener, then
     * starts async preparation of the cache file.
     */
    @Override
    public final void onSurfaceReady(@NonNull Surface surface) {
        synchronized (this.stateLock) {
            this.mediaPlayer = null;
            // Types 0, 3, 8 and 9 build nothing; 1 and 2 move to state 3, and 4, 5 and 6 move to
            // 6; type 7 moves to 4 and returns without building a player.
            switch (AdTypeHelper.getType(this.state)) {
                case 0:
                case 3:
                case 8:
                case 9:
                    return;
                case 1:
                case 2:
                    this.state = 3;
                    break;
                case 4:
                    this.state = 6;
                    break;
                case 5:
                case 6:
                    AdIntegrationUtils.getStateName(this.state);
                    this.state = 6;
                    break;
                case 7:
                    this.state = 4;
                    return;
                default:
                    break;
            }
        }
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // The cache file is made readable before MediaPlayer opens it; on failure the error is
            // posted and the new player is never published.
            Result2 r = this.cache.makeReadable();
            if (!r.success) {
                final AdError2 error = new AdError2(t.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_SET_READABLE_FAILED, null, null, r.error);
                this.handler.post(new ErrorCallbackRunnable(this, error));
                return;
            }
            final FileCacheSource fetcher = (FileCacheSource) this.cache.fetcher;
            final File file = fetcher.store.getFile(fetcher.id);
            Result2 pathResult;
            try {
                pathResult = Result2.success(file.getAbsolutePath());
            } catch (SecurityException e) {
                pathResult = Result2.failure(new AdError2(t.FIVE_DIRECTORY_GET_ABSOLUTE_PATH_FAILED, e));
            }
            mediaPlayer.setDataSource(pathResult.success ? (String) pathResult.value : null);
            mediaPlayer.prepareAsync();
            // Published under the lock only after prepareAsync, so release and pause do not see a
            // player that lacks its data source.
            synchronized (this.stateLock) {
                this.mediaPlayer = mediaPlayer;
            }
        } catch (IOException e) {
            final AdError2 error = new AdError2(t.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_DATA_EXCEPTION, null, e, null);
            this.handler.post(new ErrorCallbackRunnable(this, error));
        } catch (IllegalStateException e) {
            final AdError2 error = new AdError2(t.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_STATE_EXCEPTION, null, e, null);
            this.handler.post(new ErrorCallbackRunnable(this, error));
        }
    }


    /**
     * Runs when prepareAsync finishes; records duration and player, then type 2 becomes state 8
     * and type 5 becomes state 7, types 0, 3, 4 and 6 to 9 return without touching the player, and
     * other types keep the state.
     */
    @Override
    public final void onPrepared(final MediaPlayer mp) {
        final int newDuration = mp.getDuration();
        boolean unmuted;
        int newState;
        synchronized (this.stateLock) {
            this.duration = newDuration;
            this.mediaPlayer = mp;
            unmuted = this.audioEnabled;
            switch (AdTypeHelper.getType(this.state)) {
                case 2:
                    newState = 8;
                    break;
                case 3:
                    return;
                case 5:
                    newState = 7;
                    break;
                case 0:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    AdIntegrationUtils.getStateName(this.state);
                    return;
                default:
                    newState = this.state;
                    break;
            }
            this.state = newState;
        }

        // Restores the position kept by release or pause; a player rebuilt after being torn down
        // at 12000 ms resumes at 12000 rather than 0.
        mp.seekTo(this.savedPosition);
        // The audioEnabled flag, read under the lock, is applied here, so a setAudioEnabled call
        // made before preparation still takes effect.
        final float volume = unmuted ? 1.0F : 0.0F;
        mp.setVolume(volume, volume);

        if (newState == 7) {
            mp.start();
            this.bufferListener.resetOverlays();
        } else if (newState == 8) {
            this.handler.post(new EndedNotifyRunnable(this));
        }
    }

    // 停止
    @Override
    public final void pause() {
        final MediaPlayer localPlayer;
        int newState;
        synchronized (this.stateLock) {
            localPlayer = this.mediaPlayer;
            // Types 4 and 5 settle on state 4 and type 6 moves to 8; types 0, 3 and 7 to 9 return
            // at once, and other types keep the state.
            switch (AdTypeHelper.getType(this.state)) {
                case 0:
                case 3:
                case 7:
                case 8:
                case 9:
                    return;
                case 4:
                case 5:
                    this.state = 4;
                    break;
                case 6:
                    this.state = 8;
                    break;
                default:
                    break;
            }
            newState = this.state;
        }

        // Only when the state ends up 8 is the live position saved and the player paused; the
        // screenshot and PauseRunnable follow on every path that did not return.
        if (newState == 8) {
            this.savedPosition = localPlayer.getCurrentPosition();
            localPlayer.pause();
        }

        this.bufferListener.showScreenshot();
        this.handler.post(new PauseRunnable(this));
    }

    // 再生
    @Override
    public final void start() {
        final int newState;
        final MediaPlayer localPlayer;
        synchronized (this.stateLock) {
            localPlayer = this.mediaPlayer;
            // Type 3 becomes state 5 and needs a fresh surface and player; type 7 restarts the
            // existing player; types 4 to 6 and 0, 8, 9 return with no notice.
            switch (AdTypeHelper.getType(this.state)) {
                case 3:
                    newState = 5;
                    break;
                case 4:
                case 5:
                case 6:
                    return;
                case 7:
                    newState = 7;
                    break;
                case 0:
                case 8:
                case 9:
                    AdIntegrationUtils.getStateName(this.state);
                    return;
                default:
                    newState = this.state;
                    break;
            }
            this.state = newState;
        }

        if (newState == 5) {
            // Surfaceの準備から再開します。
            this.exoWrapper.requestSurface();
            this.handler.post(new ResumeRunnable(this));
        } else if (newState == 7) {
            localPlayer.start();
            this.bufferListener.resetOverlays();
            this.handler.post(new ResumeRunnable(this));
        }
    }

    @Override
    public final void setAudioEnabled(final boolean enable) {
        final MediaPlayer localPlayer;
        synchronized (this.stateLock) {
            localPlayer = this.mediaPlayer;
            this.audioEnabled = enable;
            // The flag is always stored for onPrepared to apply later; only in raw state 7 or 8 is
            // the live player's volume changed now.
            if (this.state != 8 &&
                    this.state != 7) {
                return;
            }
        }
        final float volume = enable ? 1.0F : 0.0F;
        localPlayer.setVolume(volume, volume);
    }

    // 再生の再初期化
    @Override
    public final void reset() {
        synchronized (this.stateLock) {
            // State 10 is left untouched; any other state is rewound to position 0 and state 1
            // before the old player is released and preparation is requested again.
            if (this.state == 10) {
                return;
            }
            this.savedPosition = 0;
            this.state = 1;
        }
        this.release();
        this.prepare();
    }

    @Override
    public final int getCurrentPosition() {
        final MediaPlayer localPlayer;
        synchronized (this.stateLock) {
            // Outside state 7 the saved value is returned without asking the player, e.g. 0 after
            // reset or the full duration after onCompletion.
            if (this.state != 7) {
                return this.savedPosition;
            }
            localPlayer = this.mediaPlayer;
        }
        return localPlayer.getCurrentPosition();
    }

    @Override
    public final boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        // Returning false marks info events as unhandled; nothing here reacts to them.
        return false;
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // what == -38, extra == 0 の場合は3回まで作り直して再試行します。
        if (what == -38 && extra == 0 && this.retryCount < 3) {
            this.retryCount++;
            // release() leaves a waiting-for-surface state (2, 4 or 5), which prepare() would
            // ignore, so the surface is asked for again to build the new player.
            this.release();
            this.exoWrapper.requestSurface();
        } else {
            // Any other error, or a fourth -38, is posted with a message such as "what: -38,
            // extra: 0, retry: 3".
            final AdError2 error = new AdError2(t.FULL_CACHE_MOVIE_PLAYER_MEDIA_PLAYER_EXCEPTION, String.format("what: %d, extra: %d, retry: %d", what, extra, this.retryCount), null, null);
            this.handler.post(new ErrorCallbackRunnable(this, error));
        }
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        synchronized (this.stateLock) {
            // With duration kept, getCurrentPosition reports the end once state 9 is set, e.g.
            // 30000 for a 30 s clip.
            this.savedPosition = this.duration;
            this.state = 9;
        }
        this.bufferListener.handler.post(new ScreenOffCaptureRunnable(this.bufferListener));
        // 保持しているSurfaceを取り出し、コールバック先があればそちらへ渡し、無ければ直接解放します。
        final SurfaceTextureHandler surfaceHandler = this.exoWrapper;
        Surface surface;
        SurfaceTextureHandler.SurfaceCallback callback = null;
        Handler callbackHandler = null;
        // The surface is taken and cleared under the handler's lock, so only this call hands it to
        // the callback or releases it.
        synchronized (surfaceHandler.lock) {
            surface = surfaceHandler.surface;
            if (surface != null) {
                surfaceHandler.surface = null;
                callback = surfaceHandler.surfaceCallback;
                callbackHandler = surfaceHandler.callbackHandler;
            }
        }
        if (surface != null) {
            if (callback != null && callbackHandler != null) {
                callbackHandler.post(new SurfaceCleanupTask(callback, surface));
            } else {
                surface.release();
            }
        }
        this.handler.post(new PositionNotifyRunnable(this));
    }

    // コンストラクタ
    public MediaPlayerController(
            @NonNull final Callback listener,
            @NonNull final CacheEntry cache,
            @NonNull final ScreenshotView bufferListener,
            @NonNull final TextureView videoSurface,
            @NonNull final AdLogger logger) {
        this.listener = listener;
        this.cache = cache;
        this.bufferListener = bufferListener;
        this.exoWrapper = new SurfaceTextureHandler(videoSurface, logger);
        // Registers this controller, with the main-looper handler, as SurfaceTextureHandler's
        // callback; onSurfaceReady and onSurfaceReleased are the methods it receives.
        this.exoWrapper.setCallback(this, this.handler);
        this.duration = 0;
        this.audioEnabled = true;
        // State 1 is the only state prepare accepts, so a new controller is ready for its first
        // prepare call.
        this.state = 1;
        this.retryCount = 0;
    }

    // 準備
    @Override
    public final void prepare() {
        // Only state 1 moves on, to 2; for any other state the name is looked up and nothing else
        // happens.
        synchronized (this.stateLock) {
            final int currentState = this.state;
            if (currentState != 1) {
                AdIntegrationUtils.getStateName(currentState);
                return;
            }
            this.state = 2;
        }
        // The player itself is built later, in onSurfaceReady, once the surface exists.
        this.exoWrapper.requestSurface();
    }

    // 状態を止めてリソースを破棄します。
    @Override
    public final void release() {
        final MediaPlayer localPlayer;
        final int oldState;
        synchronized (this.stateLock) {
            localPlayer = this.mediaPlayer;
            oldState = this.state;
            this.mediaPlayer = null;
            // Types 1 and 2 go to state 2, types 3 and 7 to 4, types 4 to 6 to 5, and other types
            // keep the state; the field is cleared first so other methods stop seeing the player
            // before it is torn down.
            switch (AdTypeHelper.getType(oldState)) {
                case 1:
                case 2:
                    this.state = 2;
                    break;
                case 3:
                case 7:
                    this.state = 4;
                    break;
                case 4:
                case 5:
                case 6:
                    this.state = 5;
                    break;
                default:
                    break;
            }
        }

        if (localPlayer == null) {
            return;
        }

        // Only a player that was in state 7 has its position read, and it is read before reset(),
        // which clears the player's media.
        int position = 0;
        // 再生中だった場合は位置を保存します。
        if (oldState == 7) {
            position = localPlayer.getCurrentPosition();
        }
        // The surface is detached before reset and release so the player no longer renders to it.
        localPlayer.setSurface(null);
        localPlayer.reset();
        localPlayer.release();
        if (oldState == 7) {
            synchronized (this.stateLock) {
                this.savedPosition = position;
            }
        }
    }

    @Override
    public final void onSurfaceReleased() {
        this.release();
    }

}
