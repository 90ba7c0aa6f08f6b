/*
 * Bundles the collaborators shared by the ad-check flow: ShowInformationHandler and ShowAdTask
 * read its handler, loader, cache, scheduler and load manager from here. All fields are public and
 * marked non-null, so they must be set before those classes run.
 */
package app.cache.showcheck;

import android.os.Handler;

import androidx.annotation.NonNull;

import ad.view.AdController2;
import ad.playback.core.AdError2;
import ad.playback.core.AdSession;
import ad.playback.core.EventMarker;
import ad.playback.core.ViewabilityChecker;
import app.ad.load.queue.AdLoadManager;
import i.e.a.i0.download.scheduler.DownloadScheduler;
import vendor.ads.sdk.core.load.AdCache;
import vendor.ads.sdk.core.load.AdLoader2;

/** 広告のディスパッチャー */
public final class AdDispatcher {
    @NonNull
    public AdServiceConfig serviceConfig;
    @NonNull
    public AdLoadManager beaconSender;
    @NonNull
    public Handler handler;
    @NonNull
    public ViewabilityChecker adRepository;
    @NonNull
    public AdLoader2 adLoader;
    @NonNull
    public AdCache adCache;
    @NonNull
    public DownloadScheduler impressionTracker;
    @NonNull
    public AdSession adStore;

    /**
     * The listener is cast to AdController2, so any other EventMarker makes this throw
     * ClassCastException.
     */
    public final void fail(@NonNull AdError2 error, @NonNull EventMarker listener) {
        ((AdController2) listener).handleLoadError(error);
    }

}
