/*
 * Reports an impression when the ad's minSize condition is reached, then removes the shown ad from
 * the cache and starts a refill. It first requires the controller state to be LOADED and a loaded
 * ad to be present. If so, it posts an ImpressionTask, rebuilds the cached ad collection without
 * the ad, and deletes the ad's stored response file. It then starts a new AdSession2, but only for
 * the caller that finds requestParams.loaded still false. Either failed precondition becomes an
 * AdError2 passed to controller.handleError.
 */
package ad.impression;

import ad.playback.core.internal.state.AdInfo2;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.t;

import ad.view.AdController2;
import ad.view.AdLogger;
import ad.playback.core.AdCollection;
import ad.playback.core.AdError2;
import ad.playback.core.AdEventDispatcher;
import ad.playback.core.AdLoader;
import ad.playback.core.AdRequestBuilder;
import ad.playback.core.AdRequestParams;
import ad.playback.core.AdResultHolder;
import ad.playback.core.AdSession2;
import ad.playback.core.ImpressionTask;
import ad.playback.core.AdCache;
import app.image.loader.ComponentHolder;
import app.ads.state.AdLoadState;
import app.image.loader.Loaded;
import app.image.loader.ResourceState;
import app.image.loader.ResultListener;
import i.e.a.i0.download.DataFetcher;
import app.image.request.RequestHandler;
import app.ad.model.Ad2;
import app.ad.model.AdScore;
import app.ad.model.CcId;
import i.e.a.i0.v.beacon.BeaconCondition;
import ad.internal.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImpressionLoadHandler implements ViewabilityTracker.Listener {
    public final ImpressionHost host;

    public ImpressionLoadHandler(AdController2 host) {
        this.host = host;
    }

    @Override
    public final void onThresholdReached(long viewTime, @NonNull BeaconCondition threshold) {
        AdController2 controller = (AdController2) host;
        FiveAdState state;
        // The state is copied under stateLock and then used unlocked, so the checks below act on
        // one snapshot.
        synchronized (controller.stateLock) {
            state = controller.state;
        }
        final AdError2 error;
        // The error message is "CurrentState: " followed by the enum name of the snapshot.
        if (state != FiveAdState.LOADED) {
            error = new AdError2(t.x2, ViewUtils.newStringBuilder("CurrentState: ").append(state.name()).toString());
        } else {
            // loadedAd can be empty even in LOADED state; that case falls through to the
            // loaded-ad-unavailable error.
            AdInfo2 adInfo = controller.loadedAd.get();
            if (adInfo != null) {
                AdEventDispatcher session = controller.session;
                // The impression task runs later on the session's handler; without a session, the
                // cache cleanup and refill below still run.
                if (session != null) {
                    session.handler.post(new ImpressionTask(session, viewTime, controller.maxProgress));
                }

                // remove the shown ad from the cached ad list
                ComponentHolder adCache = controller.adComponents.adCache;
                Ad2 ad = adInfo.ad;
                Collection<CcId> removeTargets = Collections.singletonList(ad.ccId);
                ArrayList<Ad2> bufferAd = new ArrayList<>();
                ResourceState fullCache = adCache.state;
                Loaded cache;
                AdLoadState cacheInfo;
                Loaded loaded;
                ArrayList<ResultListener> listeners;
                // Under the state lock, filtered copies of the ad list and weight map become a new
                // Loaded entry. It keeps the old cacheInfo and the current time, and a weak
                // reference to it is recorded.
                synchronized (fullCache.lock) {
                    cache = fullCache.entry;
                    ArrayList<Ad2> ads = new ArrayList<>(cache.response.ads);
                    HashMap copyWeights = new HashMap<>(cache.response.adWeights);
                    bufferAd.clear();
                    // Every ad whose ccId matches is collected, so all copies of the shown ad are
                    // removed; bufferAd also drives the file deletions below.
                    for (Ad2 candidate : ads) {
                        if (removeTargets.contains(candidate.ccId)) {
                            bufferAd.add(candidate);
                        }
                    }
                    ads.removeAll(bufferAd);
                    for (CcId ccId : removeTargets) {
                        copyWeights.remove(ccId);
                    }
                    // The group map is reused as is, not copied or filtered.
                    Map<String, List<AdScore>> groups = cache.response.adGroups;
                    AdCollection collection = new AdCollection(ads, copyWeights, groups);
                    cacheInfo = cache.cacheInfo;
                    long now = System.currentTimeMillis();
                    loaded = new Loaded(collection, cacheInfo, now);
                    fullCache.entry = loaded;
                    fullCache.entries.references.add(new WeakReference<>(loaded));
                    listeners = fullCache.listeners.items();
                }
                if (cache.cacheInfo != cacheInfo && cacheInfo != null) {
                    for (ResultListener listener : listeners) {
                        listener.onResult(loaded);
                    }
                }
                for (Ad2 removed : bufferAd) {
                    // Each removed ad's stored response is deleted under its ccId key plus
                    // ".response.json"; this runs outside the state lock.
                    adCache.fileStore.remove(removed.ccId.toKey() + ".response.json");
                }

                AdRequestParams requestHelper = controller.adComponents.requestParams;
                // This check-and-set lets only the first caller that finds loaded false start the
                // refill; later callers return here after the cache cleanup.
                synchronized (requestHelper.lock) {
                    if (!requestHelper.loaded) {
                        requestHelper.loaded = true;
                    } else {
                        return;
                    }
                }
                {
                    RequestHandler executor = requestHelper.adCache;
                    AdCache adInfo1 = requestHelper.adInfo;
                    AdRequestBuilder requester = requestHelper.adListener;
                    AdLoader loader = requestHelper.adLoader;
                    ComponentHolder layout = requestHelper.layout;
                    DataFetcher fetcher = requestHelper.beaconSender;
                    AdResultHolder resultHolder = requestHelper.timer;
                    AdLogger scheduler = requestHelper.sdk;
                    // Bundles the components held by requestParams, with 3 as a fixed argument,
                    // into a new AdSession2 for the RequestHandler.
                    executor.handle(new AdSession2(adInfo1, requester, loader, layout, fetcher, resultHolder, scheduler, 3, requestHelper));
                }

                // Success returns here, so handleError runs only on the two failure paths.
                return;
            }
            error = new AdError2(t.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION);
        }
        // Receives either the wrong-state error or the missing-loaded-ad error, with 0 as the
        // first argument.
        controller.handleError(0, error);
    }
}
