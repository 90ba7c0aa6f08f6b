/*
 * Advances playback to one clock time on each tick, and acts only while the player is PLAYING. It
 * first buffers up to the time plus a margin, then picks one of three outcomes. It completes when
 * a stream has ended and the clock is past its last data. It stalls when audio or video is not
 * buffered up to the clock. Otherwise it takes a normal step: it records the position, trims
 * passed audio chunks, hands decoded audio up to one second ahead to the output, renders the
 * latest due video frame and trims the video frame queue.
 */
package app.media.player;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import ad.playback.core.AdError2;
import i.e.a.i0.looper.ResultCallback;
import app.movie.cache.BufferedChunk;
import app.movie.cache.StreamHolder;
import app.playback.sync.audio.AudioOutput;
import app.playback.sync.audio.AudioStartTask;
import app.playback.sync.audio.AudioWriteTask;
import app.playback.sync.audio.DecoderSession;
import app.playback.sync.audio.MediaDecoder;
import app.playback.sync.audio.TimestampQueue;
import app.ad.playback.core.movie.cache.codec.OutputBuffer;
import app.sdk.ad.internal.player.cache.video.FrameQueue;
import app.sdk.ad.internal.player.cache.video.VideoDecoder;
import i.e.a.i0.screenshot.ScreenOffCaptureRunnable;
import i.e.a.i0.screenshot.ScreenOffShowRunnable;
import i.e.a.i0.screenshot.ScreenshotView;
import com.elvovia.ad.internal.t;
import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class ClockUpdateHandler implements ResultCallback<StreamHolder> {

    public final PartialCacheMoviePlayer player;

    /**
     * Clock time in microseconds that this update moves playback to; it is compared with
     * presentationTimeUs values and offset by 1,000,000 for a one-second audio window.
     */
    public final long time;

    public ClockUpdateHandler(PartialCacheMoviePlayer player, long time) {
        this.player = player;
        this.time = time;
    }

    @Override
    public final void onResult(StreamHolder playbackState) {
        final PartialCacheMoviePlayer.PlayerState state = player.state;
        if (state != PartialCacheMoviePlayer.PlayerState.PLAYING) {
            String.format("onClockUpdate unexpected state: %s", state);
            return;
        }

        // Buffering runs ahead of the clock by bufferMarginUs, so the checks below can see data
        // past this time.
        player.fillBuffers(time + player.bufferMarginUs);
        final TimestampQueue audioQueue = player.audioQueue;
        final boolean audioEnabled = audioQueue.active;
        // Playback is complete once either stream has ended and the clock has passed its last data.
        final boolean completed;
        // Audio decides completion only when its queue is active; otherwise only video decides.
        // For example, with audio active and ended at lastTimestamp 9,000,000, a time of 9,000,001
        // completes playback.
        if (audioEnabled && audioQueue.endOfStream && time > audioQueue.lastTimestamp) {
            completed = true;
        } else {
            final FrameQueue videoQueue = player.videoQueue;
            completed = videoQueue.endOfStream && time > videoQueue.lastTimestamp;
        }
        // On completion the clock stops, the decoder session is given the current state and any
        // video decoder stops. The renderer and the main thread are notified by posted tasks,
        // which run after this handler returns.
        if (completed) {
            player.state = PartialCacheMoviePlayer.PlayerState.COMPLETE;
            player.playbackClock.stop();
            player.videoStateMachine.updateState(playbackState);
            VideoDecoder videoDecoder = playbackState.renderSurface;
            if (videoDecoder != null) {
                videoDecoder.stop();
            }
            final ScreenshotView view = player.frameRenderer;
            view.handler.post(new ScreenOffCaptureRunnable(view));
            player.mainHandler.post(new NotifyProgressTask(player));
            return;
        }

        // Both streams must be buffered up to the clock unless they have ended.
        final boolean ready;
        // For example, with audio active, not ended and buffered only to 4,000,000 while time is
        // 4,100,000, the player stalls even if video is buffered further.
        if (audioEnabled && !audioQueue.endOfStream && audioQueue.lastTimestamp < time) {
            ready = false;
        } else {
            final FrameQueue videoQueue = player.videoQueue;
            ready = videoQueue.endOfStream || videoQueue.lastTimestamp >= time;
        }
        if (!ready) {
            player.state = PartialCacheMoviePlayer.PlayerState.STALL;

            // Start watching the stall when a timeout is configured.
            if (player.stallConfig != null && player.stallConfig.timestamp != null && player.stallToken == null) {
                // A fresh token marks this stall and keys every timeout message, so recovery can
                // cancel them all with removeCallbacksAndMessages. The null check keeps later
                // stalled ticks from moving the deadline.
                player.stallToken = new Object();
                final long now = SystemClock.uptimeMillis();
                // The deadline is uptime in milliseconds plus the configured value; for example,
                // 3000 at uptime 10,000 gives 13,000.
                player.stallDeadline = player.stallConfig.timestamp + now;
                if (player.stallToken != null) {
                    // A deadline already passed fails at once, through SafeInvokeErrorRunnable at
                    // the front of the queue. Otherwise the first check runs 500 ms later, and
                    // StallTimeoutRunnable keeps repeating it.
                    if (SystemClock.uptimeMillis() > player.stallDeadline) {
                        final AdError2 error = new AdError2(t.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT);
                        final ErrorHandler errorHandler = new ErrorHandler(player, error);
                        player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, errorHandler));
                    }
                    else {
                        player.playerHandler.postAtTime(new StallTimeoutRunnable(player), player.stallToken, SystemClock.uptimeMillis() + 500L);
                    }
                }
            }
            player.playbackClock.stop();
            player.videoStateMachine.updateState(playbackState);
            VideoDecoder videoDecoder = playbackState.renderSurface;
            if (videoDecoder != null) {
                videoDecoder.stop();
            }
            final ScreenshotView view = player.frameRenderer;
            // While stalled, the renderer gets ScreenOffShowRunnable on its own handler and the
            // main thread gets NotifyStartTask.
            view.handler.post(new ScreenOffShowRunnable(view));
            player.mainHandler.post(new NotifyStartTask(player));
        } else {
            // The stream position follows the clock only on a normal step, so a stall or
            // completion leaves the last time reached.
            playbackState.position = time;
            final DecoderSession audioPlayback = player.videoStateMachine;
            // Audio chunk trimming is skipped while the decoder session is in state 1, the state
            // ErrorHandler sets after it releases the audio decoder.
            if (audioPlayback.state != 1) {
                // Drop audio samples that the clock has already passed, keeping the one in progress.
                TimestampQueue source = playbackState.source;
                Iterator<BufferedChunk> playedIterator = source.played.iterator();
                // videoUntil counts the leading played chunks that are before the clock. If some
                // played chunk is at or after the clock, videoUntil - 1 of them are removed. For
                // example, played chunks at 0, 20000 and 40000 with time 30000 give a count of 2,
                // and only the first is removed.
                int videoUntil = 0;
                while (playedIterator.hasNext() && playedIterator.next().presentationTimeUs < time) {
                    videoUntil++;
                }
                if (videoUntil != source.played.size()) {
                    while (--videoUntil > 0) {
                        source.played.pollFirst();
                    }
                }
                else {
                    // Here every played chunk is behind the clock, so the count continues in
                    // pending. If all pending chunks are behind too, both lists are emptied. If
                    // none are, only the last played chunk is kept. Otherwise played is emptied
                    // and all but the last passed pending chunk are removed.
                    Iterator<BufferedChunk> pendingIterator = source.pending.iterator();
                    int videoFrom = 0;
                    while (pendingIterator.hasNext() && pendingIterator.next().presentationTimeUs < time) {
                        videoFrom++;
                    }
                    if (videoFrom == source.pending.size()) {
                        source.played.clear();
                        source.pending.clear();
                    }
                    else if (videoFrom == 0) {
                        while (source.played.size() > 1) {
                            source.played.pollFirst();
                        }
                    }
                    else {
                        source.played.clear();
                        while (--videoFrom > 0) {
                            source.pending.pollFirst();
                        }
                    }
                }
            }

            // Decoded audio is released only when the session is in state 6 and the audio decoder
            // is in state 3 or 4; this block then sets the decoder to 4.
            if (audioPlayback.state == 6) {
                MediaDecoder input = playbackState.trackPlayer;
                int decoderState = input.state;
                if (decoderState == 3 || decoderState == 4) {
                    input.state = 4;
                    // The release threshold is one second past the clock. For example, time
                    // 5,000,000 lets out buffers whose timestamps are below 6,000,000.
                    input.mNextPtsUs = time + 1000000L;
                    // Hand decoded audio up to the new threshold over to the output.
                    while (!input.pendingInputs.isEmpty()) {
                        MediaDecoder.PendingInput next = (MediaDecoder.PendingInput) input.pendingInputs.peekFirst();
                        // Format entries (kind 2) count as timestamp -1, so they never end the
                        // loop. They are passed on in order, to start the output with the new
                        // format before the samples that follow.
                        if ((next.kind == 2 ? -1L : next.bufferInfo.info.presentationTimeUs) >= input.mNextPtsUs) {
                            break;
                        }
                        MediaDecoder.PendingInput pending = (MediaDecoder.PendingInput) input.pendingInputs.pollFirst();
                        if (pending.kind == 2) {
                            AudioOutput input1 = input.audioOutput;
                            MediaFormat format = pending.outputFormat;
                            input1.handler.post(new AudioStartTask(input1, format));
                            continue;
                        }
                        AudioOutput input1 = input.audioOutput;
                        OutputBuffer outputBuffer = pending.bufferInfo;
                        int index = outputBuffer.index;
                        MediaCodec.BufferInfo bufferInfo = outputBuffer.info;
                        // The decoded bytes are copied from the buffer's offset into a new array
                        // before the buffer is handed back, so the posted write task holds its own
                        // copy.
                        ByteBuffer buffer = input.mc.getOutputBuffer(index);
                        ((Buffer) buffer).position(bufferInfo.offset);
                        int size = bufferInfo.size;
                        byte[] data = new byte[size];
                        buffer.get(data, 0, size);
                        input.mc.releaseOutputBuffer(outputBuffer, false);
                        input1.handler.post(new AudioWriteTask(input1, data));
                    }
                }
            }

            final VideoDecoder videoDecoder = playbackState.renderSurface;
            if (videoDecoder != null) {
                FrameQueue frames = playbackState.videoFrames;
                // videoEnded is computed before any frames are rendered or trimmed, and it stops
                // the decoder at the end of this step once the clock is past the last video frame.
                final boolean videoEnded = frames.endOfStream && time > frames.lastTimestamp;
                int decoderState = videoDecoder.state;
                if (decoderState == 3 || decoderState == 4) {
                    videoDecoder.state = 4;
                    videoDecoder.renderTimeUs = time;
                    // Skip frames behind the clock and render the latest one.
                    if (!videoDecoder.pendingOutputs.isEmpty()
                            && ((OutputBuffer) videoDecoder.pendingOutputs.peekFirst()).info.presentationTimeUs < time) {
                        // Every due frame except the newest is released without rendering, and the
                        // newest frame before the clock is rendered. For example, pending frames
                        // at 10, 20 and 30 ms with time 25 ms drop 10 and render 20.
                        OutputBuffer frame = (OutputBuffer) videoDecoder.pendingOutputs.pollFirst();
                        while (!videoDecoder.pendingOutputs.isEmpty()
                                && ((OutputBuffer) videoDecoder.pendingOutputs.peekFirst()).info.presentationTimeUs < time) {
                            videoDecoder.codec.releaseOutputBuffer(frame, false);
                            frame = (OutputBuffer) videoDecoder.pendingOutputs.pollFirst();
                        }
                        videoDecoder.codec.releaseOutputBuffer(frame, true);
                    }
                }
                FrameQueue trimQueue = playbackState.videoFrames;
                long trimTarget = trimQueue.trimTargetUs;
                // Trimming happens once per target. When the target differs from the last trimmed
                // value and the clock has reached it, frames before the target are dropped, and
                // trimmedUntilUs records the target so later ticks skip this.
                if (trimTarget != trimQueue.trimmedUntilUs && trimTarget <= time) {
                    while (!trimQueue.frames.isEmpty() && trimQueue.frames.peekFirst().presentationTimeUs < trimQueue.trimTargetUs) {
                        trimQueue.frames.pollFirst();
                    }
                    trimQueue.trimmedUntilUs = trimQueue.trimTargetUs;
                }
                if (videoEnded) {
                    VideoDecoder current = playbackState.renderSurface;
                    if (current != null) {
                        current.stop();
                        // Clearing the reference after stopping makes later ticks skip all video
                        // handling.
                        playbackState.renderSurface = null;
                    }
                }
            }
        }
    }
}
