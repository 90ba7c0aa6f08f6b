/*
 * Serves as the per-ad event hub. It holds the listeners, session, request builder, queues and ad
 * state that the playback tasks read, plus the flags and state they check or set. Beacons built
 * here are queued on the session's impression queue, and extra tracking URLs go out through
 * session.sendClick. The post methods hand work to tasks on the main looper, so callers on any
 * thread get listener callbacks on the main thread.
 */
package ad.playback.core;

import ad.playback.core.internal.state.AdInfo2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;
import ad.volume.EventQueue;
import ad.impression.ImpressionParams;
import app.image.request.FileRequest;
import com.elvovia.ad.internal.ad.beacon.e_2;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdEventDispatcher {

    @NonNull
    public final AdListenerHolder holder;
    @NonNull
    public final AdSession session;
    @NonNull
    public final AdRequestBuilder requestBuilder;
    @NonNull
    public final EventQueue eventQueue;
    @NonNull
    public final EventQueue clock;
    @NonNull
    public final AdInfo2 adState;
    public final boolean autoPlay;
    /**
     * Records which tracking URLs have already fired, per event type. It is used only for types
     * whose b flag is false, and each set is created on first use.
     */
    @NonNull
    public final EnumMap<e_2, Set<String>> beaconsByType = new EnumMap<>(e_2.class);
    public boolean started = false;
    public boolean impressed = false;
    /**
     * StartTask sets this on its first effective run, and it returns without doing anything while
     * this is true.
     */
    public boolean pauseSent = false;
    /**
     * Tasks such as PauseTask and ImpressionTask check this only before calling listeners; their
     * beacons still go out.
     */
    public boolean finished = false;
    /**
     * Starts at 1, and ReplayTask sets it to 3.
     */
    @NonNull
    public int state;
    /**
     * Bound to the main looper, so postReplay, postPause and postUpdate may be called from any
     * thread.
     */
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdEventDispatcher(@NonNull AdListenerHolder holder, @NonNull AdSession session, @NonNull AdRequestBuilder adRequestBuilder,
        @NonNull EventQueue eventQueue, @NonNull EventQueue clock, @NonNull AdInfo2 adState, boolean z) {
        this.holder = holder;
        this.session = session;
        this.requestBuilder = adRequestBuilder;
        this.eventQueue = eventQueue;
        this.clock = clock;
        this.adState = adState;
        this.autoPlay = z;
        this.state = 1;
    }

    /**
     * Builds an ImpressionParams and hands it to the session's impression queue; eventQueue.current()
     * is called once per beacon.
     */
    public final void sendBeacon(@NonNull final int type, final long j, final double d, @Nullable final BeaconCondition pendingThreshold, @Nullable final Map<String, String> trackingParams) {
        ImpressionParams impressionParams = new ImpressionParams(this.adState, type, this.eventQueue.current(), j, d);
        // Both may be null; only ImpressionTask passes a threshold among the tasks shown.
        impressionParams.pendingThreshold = pendingThreshold;
        impressionParams.trackingParams = trackingParams;
        AdSession session = this.session;
        session.impressionQueue.handle(new FileRequest(impressionParams, session.requestBuilder, session.httpClient));
    }

    public final void sendBasicBeacon(@NonNull final int i, final long j, final double d) {
        // Shorthand that passes no threshold and no extra tracking parameters.
        sendBeacon(i, j, d, null, null);
    }

    public final void fireBeacons(@NonNull e_2 extraTrackingEventType) {
        List<ExtraTrackingBeacon> list = this.adState.ad.trackers;
        // An ad without trackers sends nothing. Every tracker matching the type fires, so two
        // trackers of one type with different URLs both go out.
        if (list != null) {
            for (ExtraTrackingBeacon extraTrackingBeacon : list) {
                if (extraTrackingBeacon.extraTrackingEventType == extraTrackingEventType) {
                    String url = extraTrackingBeacon.url;
                    // Non-repeatable beacons are sent only once per URL.
                    if (!extraTrackingEventType.b) {
                        Set<String> sentUrls = this.beaconsByType.get(extraTrackingEventType);
                        if (sentUrls == null) {
                            sentUrls = new HashSet<>();
                            this.beaconsByType.put(extraTrackingEventType, sentUrls);
                        }
                        // Set.add returns false for a URL already fired for this type, and that
                        // URL is skipped. For example, firing the same type twice sends each URL
                        // once when the type's b is false.
                        if (!sentUrls.add(url)) {
                            continue;
                        }
                    }
                    this.session.sendClick(url);
                }
            }
        }
    }

    @AnyThread
    public final void postReplay(final boolean z, final long j, final double d) {
        // z becomes ReplayTask's rewind flag, and only with it set does that task send beacon 9.
        this.handler.post(new ReplayTask(this, z, j, d));
    }

    @AnyThread
    public final void postPause(final long j, final double d) {
        this.handler.post(new PauseTask(this, j, d));
    }

    @AnyThread
    public final void postUpdate(final long j, final double d) {
        this.handler.post(new PlaybackRunnable(this, j, d));
    }
}
