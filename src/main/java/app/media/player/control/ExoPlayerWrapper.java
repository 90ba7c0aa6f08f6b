/*
 * Wraps an ExoPlayer for ad playback: it forwards play, pause, seek, volume and position calls,
 * drives a screenshot overlay around them, and turns player events into Runnables posted to the
 * PlayerStateHolder's handler. Buffering, ready and ended states become StateAdvanceTask,
 * StateReturnTask and EndedNotifyTask, and errors become an ErrorTask with a mapped error type.
 * After each seek an optional watchdog polls every 500 ms on a main-looper handler and posts an
 * error once the deadline passes; pausePlayback, startPlayback, release and the next seek cancel
 * it.
 */
package app.media.player.control;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import i.e.a.i0.screenshot.ScreenOnHideRunnable;
import i.e.a.i0.screenshot.ScreenshotView;

public final class ExoPlayerWrapper implements PlaybackControl, Player.Listener {

    /**
     * The instance is also the Handler token, so removeCallbacksAndMessages(deadline) drops every
     * poll queued for this deadline and for no other.
     */
    public static final class Deadline {
        // SystemClock.uptimeMillis() 基準の期限です。
        public final long timeMillis;
        public Deadline(final long timeMillis) {
            this.timeMillis = timeMillis;
        }
    }

    @NonNull
    public final PlayerStateListener listener;
    @NonNull
    public final ExoPlayer exoPlayer;
    @NonNull
    public final Handler handler;
    @Nullable
    public final Long timeoutMillis;
    @NonNull
    public final ScreenshotView bufferListener;
    @Nullable
    public Deadline pendingDeadline;

    public final void seekTo(final int position) {
        this.exoPlayer.seekTo(position);
        this.bufferListener.handler.post(new ScreenOnHideRunnable(this.bufferListener));
        // The earlier deadline is cancelled first, so at most one poll chain is live; with
        // timeoutMillis 3000, a seek at uptime 10000 sets deadline 13000.
        if (this.pendingDeadline != null) {
            // 既にある待機をキャンセルします。
            this.handler.removeCallbacksAndMessages(this.pendingDeadline);
            this.pendingDeadline = null;
        }
        if (this.timeoutMillis != null) {
            final long deadline = SystemClock.uptimeMillis() + this.timeoutMillis;
            this.scheduleDeadline(this.pendingDeadline = new Deadline(deadline));
        }
    }

    // 期限を過ぎるまで500ms毎に再確認し、過ぎたらエラーを通知します。
    public final void scheduleDeadline(@NonNull final Deadline deadline) {
        // Keeps polling while uptime is at or below the deadline: with deadline 13000 and a first
        // call at 10000, checks run near 10000, 10500 and on to 13000, and the one near 13500
        // posts the error and ends the chain.
        if (SystemClock.uptimeMillis() > deadline.timeMillis) {
            final AdError2 error = new AdError2(t.x4);
            final PlayerStateHolder holder = (PlayerStateHolder) this.listener;
            holder.handler.post(new ErrorTask(holder, error.code.errorId, error));
        } else {
            // Passing the deadline as token lets a later cancel remove this repost too.
            this.handler.postAtTime(() -> this.scheduleDeadline(deadline), deadline, SystemClock.uptimeMillis() + 500);
        }
    }

    public ExoPlayerWrapper(@NonNull ExoPlayer exoPlayer, @NonNull final ScreenshotView bufferListener,
                            @Nullable final Long timeoutMillis, @NonNull final PlayerStateListener listener) {
        this.exoPlayer = exoPlayer;
        // Registers this wrapper so onPlaybackStateChanged and onPlayerError arrive here.
        this.exoPlayer.addListener(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.bufferListener = bufferListener;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
        this.pendingDeadline = null;
    }

    public final void setSoundEnabled(final boolean enabled) {
        this.exoPlayer.setVolume(enabled ? 1.0F : 0.0F);
    }

    public final int getPosition() {
        // The long ms value is narrowed to int, so positions above Integer.MAX_VALUE, about 24.8
        // days, wrap.
        return (int)this.exoPlayer.getCurrentPosition();
    }

    public final void pausePlayback() {
        // Pausing ends the wait that a seek started, so the pending deadline is cancelled before
        // the player call; startPlayback does the same.
        if (this.pendingDeadline != null) {
            // 既にある待機をキャンセルします。
            this.handler.removeCallbacksAndMessages(this.pendingDeadline);
            this.pendingDeadline = null;
        }
        this.exoPlayer.pause();
        this.bufferListener.showScreenshot();
    }

    public final void startPlayback() {
        if (this.pendingDeadline != null) {
            // 既にある待機をキャンセルします。
            this.handler.removeCallbacksAndMessages(this.pendingDeadline);
            this.pendingDeadline = null;
        }
        this.exoPlayer.play();
        this.bufferListener.resetOverlays();
    }

    @Override public final void onPlaybackStateChanged(final int state) {
        // Only buffering, ready and ended reach the holder; STATE_IDLE and any other state produce
        // no notice.
        switch (state) {
            case Player.STATE_BUFFERING: {
                final PlayerStateHolder holder = (PlayerStateHolder) this.listener;
                holder.handler.post(new StateAdvanceTask(holder));
                break;
            }
            case Player.STATE_ENDED: {
                final PlayerStateHolder holder = (PlayerStateHolder) this.listener;
                holder.handler.post(new EndedNotifyTask(holder));
                break;
            }
            case Player.STATE_READY: {
                final PlayerStateHolder holder = (PlayerStateHolder) this.listener;
                holder.handler.post(new StateReturnTask(holder));
                break;
            }
            default: {
                String.format("onPlaybackStateChanged: %d", state);
                break;
            }
        }
    }

    // PlaybackException のエラーコードを広告側のエラー種別に変換して通知します。
    @Override public final void onPlayerError(@NonNull final PlaybackException error) {
        final t errorType;
        // Codes follow the library's ranges: 1xxx general, 2xxx input/output, 3xxx parsing, 4xxx
        // decoding, 5xxx audio track, 6xxx DRM; any code not listed falls back to t.w4. For
        // example, 2001 maps to t.k4 and the ErrorTask gets that type's errorId.
        switch (error.errorCode) {
            case 1000:
                errorType = t.v4;
                break;
            case 1001:
                errorType = t.t4;
                break;
            case 1002:
                errorType = t.Q3;
                break;
            case 1003:
                errorType = t.u4;
                break;
            case 1004:
                errorType = t.f4;
                break;
            case 2000:
                errorType = t.o4;
                break;
            case 2001:
                errorType = t.k4;
                break;
            case 2002:
                errorType = t.l4;
                break;
            case 2003:
                errorType = t.j4;
                break;
            case 2004:
                errorType = t.g4;
                break;
            case 2005:
                errorType = t.i4;
                break;
            case 2006:
                errorType = t.m4;
                break;
            case 2007:
                errorType = t.h4;
                break;
            case 2008:
                errorType = t.n4;
                break;
            case 3001:
                errorType = t.p4;
                break;
            case 3002:
                errorType = t.r4;
                break;
            case 3003:
                errorType = t.q4;
                break;
            case 3004:
                errorType = t.s4;
                break;
            case 4001:
                errorType = t.R3;
                break;
            case 4002:
                errorType = t.S3;
                break;
            case 4003:
                errorType = t.T3;
                break;
            case 4004:
                errorType = t.U3;
                break;
            case 4005:
                errorType = t.V3;
                break;
            case 5001:
                errorType = t.O3;
                break;
            case 5002:
                errorType = t.P3;
                break;
            case 6000:
                errorType = t.e4;
                break;
            case 6001:
                errorType = t.c4;
                break;
            case 6002:
                errorType = t.b4;
                break;
            case 6003:
                errorType = t.W3;
                break;
            case 6004:
                errorType = t.Z3;
                break;
            case 6005:
                errorType = t.Y3;
                break;
            case 6006:
                errorType = t.d4;
                break;
            case 6007:
                errorType = t.X3;
                break;
            case 6008:
                errorType = t.a4;
                break;
            default:
                errorType = t.w4;
                break;
        }
        // The library exception travels inside the AdError2 alongside the mapped type.
        final AdError2 adError = new AdError2(errorType, error);
        final PlayerStateHolder holder = (PlayerStateHolder) this.listener;
        holder.handler.post(new ErrorTask(holder, errorType.errorId, adError));
    }

    public final void release() {
        // The watchdog is cancelled before the player is released, so no poll runs afterwards.
        if (this.pendingDeadline != null) {
            // 既にある待機をキャンセルします。
            this.handler.removeCallbacksAndMessages(this.pendingDeadline);
            this.pendingDeadline = null;
        }
        this.exoPlayer.release();
    }

}
