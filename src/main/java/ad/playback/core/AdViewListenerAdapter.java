package ad.playback.core;

import androidx.annotation.NonNull;

import ad.view.AdEventSink;
import ad.view.AdEventTracker;
import com.elvovia.ad.FiveAdErrorCode;

/**
 * Adapts AdViewListener calls onto an AdEventSink. Most events forward one-to-one, errors also
 * pass the stored tracker, and play and complete are dropped.
 */
public final class AdViewListenerAdapter implements AdViewListener {

    public final AdEventSink sink;
    /**
     * Read only by onError.
     */
    public final AdEventTracker tracker;

    public AdViewListenerAdapter(AdEventSink sink, AdEventTracker adEventTracker) {
        this.sink = sink;
        this.tracker = adEventTracker;
    }

    @Override
    public final void onReplay() {
        this.sink.onReplay();
    }

    @Override
    public final void onError(@NonNull FiveAdErrorCode fiveAdErrorCode) {
        // The tracker travels alongside the public error code on this path alone.
        this.sink.onError(this.tracker, fiveAdErrorCode);
    }

    @Override
    public final void onViewThrough() {
        this.sink.onViewThrough();
    }

    @Override
    public final void onPause() {
        this.sink.onPause();
    }

    @Override
    public final void onClick() {
        this.sink.onClick();
    }

    @Override
    public final void onImpression() {
        this.sink.onImpression();
    }

    // The sink has no start or completion event.
    @Override
    public final void onPlay() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onClose() {
        this.sink.onClose();
    }
}
