/*
 * Builds the ad check of one load from the app's request and what the load checked. The
 * constructor gives the check a fresh session, stores the configs, and turns each candidate into a
 * CachedAd that the answer may name as the winner.
 */
package ad.loader;

import androidx.annotation.NonNull;

import ad.playback.core.AdCandidate;
import ad.playback.core.CachedAd;
import ad.playback.core.internal.state.AdCheckRequest;
import ad.playback.core.internal.state.AdRequest2;
import ad.volume.VolumeState;
import app.ads.state.AdFormatInfo;
import app.ads.state.AdLoadState;
import vendor.ads.sdk.core.load.AdResult;

import java.util.List;
import java.util.UUID;

/**
 * One load of the controller: the media and slot config it was checked against and the cached ads it
 * may pick from. It is also the ad check of that load (what was asked and when), one session each.
 */
public final class LoadRequest extends AdCheckRequest {

    @NonNull
    public final AdLoadState mediaConfig;
    @NonNull
    public final List<AdCandidate> candidates;
    @NonNull
    public final MeasurementInfo measurementInfo;
    @NonNull
    public final VolumeState volumeState;

    public LoadRequest(@NonNull AdRequest2 request, @NonNull AdLoadState mediaConfig, @NonNull AdFormatInfo slotConfig,
                       @NonNull List<AdCandidate> candidates, @NonNull MeasurementInfo measurementInfo,
                       @NonNull VolumeState volumeState, long requestTime) {
        // sessionKey and sessionId are two independent random UUIDs, new for each LoadRequest, so
        // no two loads share either of them.
        super(request, UUID.randomUUID().toString(), UUID.randomUUID().toString(), requestTime);
        this.mediaConfig = mediaConfig;
        this.candidates = candidates;
        this.measurementInfo = measurementInfo;
        this.volumeState = volumeState;
        // slotConfig is a mutable field of AdCheckRequest rather than a constructor argument, so
        // it is set here after super.
        this.slotConfig = slotConfig;
        // the cached ads an ad check may name as the winner; loaded when their files are on disk
        for (AdCandidate candidate : candidates) {
            // One CachedAd is made per candidate, in candidate order, each around a new AdResult
            // for candidate.entry.ad; inUse starts false.
            CachedAd cachedAd = new CachedAd(new AdResult(candidate.entry.ad));
            // Slot types [3, 1, 4] give loaded [true, false, true].
            cachedAd.loaded = candidate.entry.slotType == 3 || candidate.entry.slotType == 4;
            this.cachedAds.add(cachedAd);
        }
    }
}
