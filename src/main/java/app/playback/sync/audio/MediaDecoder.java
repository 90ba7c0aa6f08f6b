/*
 * Decodes audio chunks with a MediaCodec and feeds the resulting PCM to an AudioOutput. start
 * creates the codec wrapper and the output's thread. The wrapper then calls fillInputBuffer to
 * pull chunks from the session's TimestampQueue, and calls onOutputBuffer and
 * onOutputFormatChanged to deliver results. Those results go to the output as write and start
 * tasks, or wait in pendingInputs so that their order is kept. stop releases the codec and posts a
 * stop task ahead of everything queued for the output; errors reach the player through the
 * DecoderSession's listener.
 */
package app.playback.sync.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.movie.PartialCacheMoviePlayer;
import com.elvovia.ad.internal.t;

import ad.playback.core.AdError2;
import app.media.player.ErrorHandler;
import app.media.player.SafeInvokeErrorRunnable;
import app.movie.cache.BufferedChunk;
import app.ad.playback.core.movie.cache.codec.Codec;
import app.ad.playback.core.movie.cache.codec.InputBuffer;
import app.ad.playback.core.movie.cache.codec.MediaCodecWrapper;
import app.ad.playback.core.movie.cache.codec.OutputBuffer;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class MediaDecoder implements Codec.Callback, AudioSink {

    public interface Listener {
    }


    /**
     * This is the DecoderSession passed to the constructor; the error paths cast it back to reach
     * the player.
     */
    @NonNull
    public final Listener listener;

    @Nullable public Codec mc;
    @Nullable public AudioOutput audioOutput;
    @NonNull public MediaFormat inputFormat;
    @NonNull public final Looper looper;
    /**
     * 1 is idle, 2 started, 3 producing output, 5 failed, and 6 stopped after failing.
     */
    @NonNull public int state;
    /**
     * Output earlier than this time is written straight to audio when nothing is queued. start
     * resets it to 0.
     */
    public long mNextPtsUs;
    /**
     * Holds output buffers (kind 1) and format changes (kind 2) in arrival order. Once one entry
     * is queued, later events queue behind it too.
     */
    @NonNull public final ArrayDeque<PendingInput> pendingInputs;


    public MediaDecoder(@NonNull final MediaFormat format, @NonNull final Looper looper, @NonNull final DecoderSession session) {
        inputFormat = format;
        state = 1;
        this.looper = looper;
        listener = session;
        pendingInputs = new ArrayDeque<>();
    }

    @Override
    public final void reportError(@NonNull AdError2 e) {
        // The incoming error becomes the cause of a decoder error. States 5 and 6 suppress repeat
        // reports.
        if (state != 5 && state != 6) {
            state = 5;

            AdError2 error = new AdError2(t.Z2, null, null, e);
            PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) ((DecoderSession) listener).listener;
            ErrorHandler setPlayer = new ErrorHandler(player, error);
            player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, setPlayer));

        }
    }


    @Override
    public final boolean fillInputBuffer(@NonNull final Codec codec, @NonNull final InputBuffer bb) {
        // No input is supplied while the decoder is idle, failed, or stopped after failing.
        if (state == 1 || state == 5 || state == 6) {
            return false;
        }
        // Callbacks from any codec other than the current one are ignored.
        if (this.mc != codec) {
            return false;
        }
        final TimestampQueue source = ((DecoderSession) listener).queue.source;
        // The chunk moves from pending to played, so TimestampQueue.adjustTimestamp can later put
        // it back for decoding again.
        final BufferedChunk popped = source.pending.pollFirst();
        if (popped != null) {
            source.played.addLast(popped);
        }
        final BufferedChunk pop = popped;
        if (pop != null) {
            // fill bb with audio data
            ((Buffer) bb.buffer).rewind();
            // The buffer is rewound first so the copy starts at position 0, and again afterwards
            // so the codec reads from the start. For example, a chunk with offset 10 and size 4096
            // copies bytes 10 to 4105.
            bb.buffer.put(pop.data, pop.offset, pop.size);
            ((Buffer) bb.buffer).rewind();

            this.mc.queueInput(bb, pop, pop.size);
            return true;

        } else {
            // no chunk is pending, so return false
            return false;
        }
    }

    /** Called when the codec produces an output buffer. */
    @Override
    public final void onOutputBuffer(@NonNull Codec codec, @NonNull OutputBuffer ob) {
        // Same guards as in fillInputBuffer.
        if (state == 1 || state == 5 || state == 6) {
            return;
        }
        if (mc != codec) {
            return;
        }
        // Empty buffers are dropped before the state change, so they do not count as the first
        // output.
        if (ob.info.size == 0) {
            return;
        }
        // the first decoded output moves the state from 2 to 3
        boolean notifyDecoderState = false;
        if (state == 2) {
            state = 3;
            notifyDecoderState = true;
        }

        // Direct path: the bytes are copied out and the codec buffer is released at once, so the
        // audio thread works on its own array.
        if (pendingInputs.isEmpty() && ob.info.presentationTimeUs < this.mNextPtsUs) {
            AudioOutput audioOutput = this.audioOutput;
            int index = ob.index;
            ByteBuffer buffer = mc.getOutputBuffer(index);
            ((Buffer) buffer).position(ob.info.offset);
            int size = ob.info.size;
            byte[] data = new byte[size];
            buffer.get(data, 0, size);

            mc.releaseOutputBuffer(ob, false);

            audioOutput.handler.post(new AudioWriteTask(audioOutput, data));
        } else {
            // Queued entries keep their codec buffer unreleased.
            pendingInputs.addLast(new PendingInput(1, ob, null));
        }

        // The session is told only after the buffer is handled; its StateCallback then runs on the
        // session's handler.
        if (notifyDecoderState) {
            DecoderSession session = (DecoderSession) listener;
            StateCallback cb = new StateCallback(session);
            session.handler.post(new SafeRunnable(session, cb));
        }
    }

    /** Called when the codec reports a new output format. */
    @Override
    public final void onOutputFormatChanged(@NonNull Codec codec, @NonNull MediaFormat newFormat) {
        if (state == 1 || state == 5 || state == 6) {
            return;
        }
        if (mc != codec) {
            return;
        }
        // A format change that arrives while output is queued waits behind that output, so the new
        // track is not built before the older data is passed on.
        if (!pendingInputs.isEmpty()) {
            pendingInputs.addLast(new PendingInput(2, null, newFormat));
        } else {
            // delegate to audio output
            AudioOutput audioOutput = this.audioOutput;
            // Posts a start task that replaces the current track with one built for the new
            // format.
            audioOutput.handler.post(new AudioStartTask(audioOutput, newFormat));
        }
    }

    /** Begin decoding: create and configure the codec, then create and start the audio output. */
    public final void start() {
        // Only an idle decoder starts, so a second call without a stop in between does nothing.
        if (state != 1) {
            return;
        }

        // The state, the timestamp limit and the queue are reset before the codec exists.
        state = 2;
        mNextPtsUs = 0L;
        pendingInputs.clear();
        String mime = inputFormat.getString(MediaFormat.KEY_MIME);


        MediaCodec mediaCodec;
        try {
            // If creation fails, the error is posted directly to the player, and start returns
            // without creating the audio output.
            mediaCodec = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            AdError2 error = new AdError2(t.Y2, null, e, null);
            PartialCacheMoviePlayer player = (PartialCacheMoviePlayer) ((DecoderSession) listener).listener;
            ErrorHandler setPlayer = new ErrorHandler(player, error);
            player.playerHandler.postAtFrontOfQueue(new SafeInvokeErrorRunnable(player, setPlayer));
            return;

        }
        // The wrapper calls back into this decoder on the given looper.
        MediaCodecWrapper codecWrapper = new MediaCodecWrapper(mediaCodec, this, looper);
        mc = codecWrapper;
        codecWrapper.configure(inputFormat, null);


        // A new output starts idle (state 1), so the branch below always runs here. It starts the
        // thread and marks the output running before posting the start task.
        AudioOutput audioOutput = new AudioOutput(this);
        this.audioOutput = audioOutput;
        MediaFormat mediaFormat = inputFormat;
        if (audioOutput.state == 1) {
            audioOutput.handlerThread = new HandlerThread(audioOutput.tag);
            audioOutput.handlerThread.start();
            audioOutput.handler = new Handler(audioOutput.handlerThread.getLooper());
            audioOutput.state = 2;
            // The first track is built from the input format; a later onOutputFormatChanged
            // rebuilds it.
            audioOutput.handler.post(new AudioStartTask(audioOutput, mediaFormat));
        }
    }

    /** Stop decoding: release resources. */
    public final void stop() {
        int currentState = this.state;
        if (currentState == 1 || currentState == 6) {
            return;
        }
        // A failed decoder moves to 6, which keeps its error mark and blocks start; any other
        // state returns to idle.
        if (currentState == 5) {
            this.state = 6;
        } else {
            this.state = 1;
        }
        if (this.mc != null) {
            this.mc.release();
            this.mc = null;
        }
        AudioOutput output = this.audioOutput;
        if (output != null) {
            if (output.handler != null) {
                // The stop task goes to the front of the queue so it runs before any queued
                // writes; it then quits the thread.
                this.audioOutput.handler.postAtFrontOfQueue(new AudioStopTask(this.audioOutput));
            }
            this.audioOutput = null;
        }
        pendingInputs.clear();
    }

    /**
     * An output event kept in pendingInputs until it can be passed on in order.
     */
    public final class PendingInput {

        /** 1 = buffer, 2 = formatChanged */
        public int kind;
        /** Only valid when kind == 1. */
        @Nullable
        public OutputBuffer bufferInfo;
        /** Only valid when kind == 2. */
        @Nullable
        public MediaFormat outputFormat;

        public PendingInput(int kind, @Nullable OutputBuffer bufferInfo,
                @Nullable MediaFormat outputFormat) {
            this.kind = kind;
            this.bufferInfo = bufferInfo;
            this.outputFormat = outputFormat;
        }
    }
}
