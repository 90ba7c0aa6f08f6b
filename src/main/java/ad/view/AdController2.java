/*
 * Drives one ad from request to release. load moves NOT_LOADED to LOADING, picks the slot
 * configuration, and then either fetches an ad on a new thread or draws a cached ad by weight,
 * handing the outcome to the dispatcher. onAdLoaded moves LOADING to LOADED, builds the renderer,
 * binds it into the container, creates the event dispatcher and subscribes to the ticker, whose
 * onTick refreshes, relayouts and renders the views. load, onAdLoaded and closeAd read and switch
 * the state under stateLock, so a call in the wrong state becomes an error rather than a second
 * transition. Sound changes go through the EventQueue to every registered listener, including this
 * controller, which passes them to the renderer and the OMID session.
 */
package ad.view;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.elvovia.ad.AdActivity;
import com.elvovia.ad.CreativeType;
import com.elvovia.ad.FiveAdFormat;
import com.elvovia.ad.FiveAdState;
import com.elvovia.ad.internal.exception.b_2;
import com.elvovia.ad.internal.system.FiveLifecycleObserverManager;
import com.elvovia.ad.internal.t;

import i.e.a.i0.download.scheduler.DownloadScheduler;
import app.ads.state.AdLoadState;
import app.ads.state.AdFormatInfo;
import ad.impression.ImpressionHost;
import ad.impression.ViewabilityTracker;
import ad.impression.ViewabilityTrackerSet;
import ad.internal.ViewUtils;
import ad.playback.core.internal.state.AdRequest2;
import ad.loader.LoadRequest;
import ad.loader.MeasurementInfo;
import app.ad.model.Ad2;
import app.ad.model.CcId;
import app.ad.model.AdScore;
import app.ads.response.AdResponse;
import i.e.a.i0.v.layout.CustomLayoutPlacedObject;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.omid.OmidSessionManager;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ad.playback.core.ViewabilityChecker;
import ad.playback.core.AdSlot;
import ad.playback.core.AdCandidate;
import ad.playback.core.AdError2;
import ad.playback.core.AdEventDispatcher;
import ad.playback.core.AdEventFactory;
import ad.playback.core.AdCheckRequestTask;
import ad.playback.core.AdListenerHolder;
import ad.playback.core.AdSession;
import ad.playback.core.AdCollection;
import ad.playback.core.ClickTask;
import ad.playback.core.CloseTask;
import ad.playback.core.ErrorRunnable;
import ad.playback.core.AdResultHolder;
import ad.playback.core.EventMarker;
import ad.playback.core.LoadErrorRunnable;
import ad.playback.core.LoadSuccessRunnable;
import ad.playback.core.ViewThroughRunnable;
import ad.playback.core.VisibilityTracker;
import app.cache.showcheck.AdDispatcher;
import app.cache.showcheck.AdServiceConfig;
import app.cache.showcheck.ShowAdTask;
import app.cache.showcheck.ShowInformationHandler;
import app.image.loader.Loaded;
import app.image.loader.ResourceState;
import app.ad.storage.OmidPreferences;
import vendor.ads.sdk.core.load.AdCache;
import vendor.ads.sdk.core.load.AdResult;
import ad.tick.TickListener;
import ad.tick.TickTask;
import ad.tick.Ticker;
import i.e.a.i0.timeout.TimeoutCallback;
import ad.view.internal.common.WeakViewList;
import ad.volume.EventQueue;
import ad.volume.SoundDefaults;
import ad.volume.SoundDefaultsStore;
import ad.volume.VolumeListener;
import ad.volume.VolumeState;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

/** Controls loading, display and events of a single ad. */
public final class AdController2
        implements FrameContainer, VisibilityTracker.TrackerHost, TickListener,
        ImpressionHost,
        VolumeListener, EventMarker, TimeoutCallback,
        OverlayController.Listener,
        AdActivity.a {
    /** Opens the given url with a browser. */
    @UiThread
    public final void openUrl(String appUrl) {
        // A null renderer means the ad is not loaded yet or was already released, so the url is
        // dropped without a beacon or an error.
        if (this.adRenderer == null) {
            return;
        }
        if (this.session != null) {
            // Beacon 15 carries the current position, the highest progress reached and the target
            // url under the key "to", and is sent before the browser opens.
            this.session.sendBeacon(15, this.getPosition(), this.maxProgress, null, Collections.singletonMap("to", appUrl));
        }

        final Uri uri = Uri.parse(appUrl);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-Activity context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    // region tick-listener implementation
    @Override
    @UiThread
    public final void onTick() {
        // Called on each ticker period. Until onPlaybackStarted sets resumed, only the timeout
        // branch runs: once uptimeMillis passes maxWaitTime the ad fails, and with the default
        // Long.MAX_VALUE that branch never fires.
        if (this.resumed) {
            final BaseAdView2 renderer = this.adRenderer;
            if (renderer != null) {
                renderer.refresh();
            }
            final OverlayController holder = this.overlay;
            if (holder != null) {
                // response to screen size change
                final int width = holder.screenSize.width();
                final int height = holder.screenSize.height();
                // lastWidth and lastHeight hold the size seen on the previous tick, so a change
                // relayouts both layouts once. For example, rotating from 1080x1920 to 1920x1080
                // relayouts on one tick, and later ticks only render.
                if (width != holder.lastWidth || height != holder.lastHeight) {
                    holder.lastWidth = width;
                    holder.lastHeight = height;
                    final FullScreenLayout primary = holder.primaryLayout;
                    if (primary != null) {
                        primary.relayout();
                    }
                    final FullScreenLayout secondary = holder.secondaryLayout;
                    if (secondary != null) {
                        secondary.relayout();
                    }
                }
                final OverlayController currentHolder = this.overlay;
                // Rendering happens on every resumed tick, whether or not the size changed.
                final FullScreenLayout primary = currentHolder.primaryLayout;
                if (primary != null) {
                    primary.render();
                }
                final FullScreenLayout secondary = currentHolder.secondaryLayout;
                if (secondary != null) {
                    secondary.render();
                }
            }
        } else if (SystemClock.uptimeMillis() > this.maxWaitTime) {
            // not yet started within the allowed time
            handleError(0, new AdError2(t.B2));
        }
    }
    // endregion

    /** Closes the ad if it is loaded or failed, and releases it. */
    @UiThread
    public final void closeAd(final int numViews) {
        // Only LOADED or ERROR may be closed. The state is read and set to CLOSED in one
        // synchronized block, so two concurrent closes cannot both reach release.
        final FiveAdState adPrevState;
        synchronized (this.stateLock) {
            adPrevState = this.state;
            if (adPrevState == FiveAdState.LOADED || adPrevState == FiveAdState.ERROR) {
                this.state = FiveAdState.CLOSED;
            }
        }
        // release runs outside stateLock, so view teardown never holds the lock.
        if (adPrevState == FiveAdState.LOADED || adPrevState == FiveAdState.ERROR) {
            release();
        } else {
            // Any other state becomes an error that carries numViews as the detailed code. For
            // example, closing an already CLOSED ad switches it to ERROR and posts a reset.
            handleError(numViews, new AdError2(t.z2, "CurrentState: " + adPrevState.name()));
        }
    }
    /** NonNull when fullscreen. */
    @Nullable public OverlayController overlay = null;

    /**
     * Created in onAdLoaded around the renderer; it records under its own lock which container
     * currently holds the ad view.
     */
    @Nullable public AdViewHolder viewHolder;

    /** NonNull once the ad is loaded. */
    @Nullable public AdEventDispatcher session;

    /** Context that contains this view */
    public final Context context;

    /** The ad components */
    public final AdParams adComponents;

    /** The asset repository to make views */
    @NonNull public final DownloadScheduler assetCache;

    /**
     * Created with this controller as its host. onAdLoaded registers it with the lifecycle
     * manager, and release removes it again.
     */
    @NonNull public final VisibilityTracker lifecycleObserver;

    /** Manager for observation of life cycle events */
    @NonNull public final FiveLifecycleObserverManager lifecycleManager;

    /** The ad options. */
    @NonNull public final AdListenerHolder adOptions;

    /** The requested ad. */
    @NonNull public final AdRequest2 adRequest;

    /** The container for banner ad or custom layout ad */
    @Nullable public final AdLayout2 adContainer;

    /**
     * Main-looper handler used for ResetRunnable, ShowRunnable and the AdRedirectTask posted by
     * AdOpenTask.
     */
    @NonNull
    public final Handler mainHandler;

    /** Notifies the load result; null once notified. */
    @Nullable public AdEventFactory pendingCallback;

    // region immutable properties
    public AdController2(
            final Context context,
            final AdParams adComponents,
            final @NonNull AdRequest2 ar,
            @Nullable final AdLayout2 adContainer,
            final @NonNull AdListenerHolder adOptions) {
        // Every field is taken from the arguments or from adComponents; nothing is loaded until
        // load is called.
        this.context = context;
        this.adComponents = adComponents;
        this.adContainer = adContainer;

        this.adOptions = adOptions;
        this.assetCache = adComponents.assetCache;
        this.lifecycleObserver = new VisibilityTracker(this);
        this.lifecycleManager = adComponents.lifecycleManager;
        this.adRequest = ar;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The sound defaults are read under the store's lock and seed this controller's own
        // EventQueue.
        final SoundDefaultsStore defaultsStore = adComponents.volumeStateSource;
        final SoundDefaults defaults;
        synchronized (defaultsStore.lock) {
            defaults = defaultsStore.defaults;
        }
        this.adStateTracker = new EventQueue(defaults);
        synchronized (this.adStateTracker.lock) {
            // The controller joins the queue's listeners through a WeakReference, so it receives
            // onVolumeStateChanged without the queue keeping it alive.
            this.adStateTracker.listeners.references.add(new WeakReference(this));
        }

        // The factory reports the load outcome exactly once. onAdLoaded or handleLoadError
        // consumes it and sets pendingCallback back to null.
        final AdEventFactory adEventFactory = new AdEventFactory(
                adOptions,
                adComponents.adSession,
                this.adStateTracker
        );

        this.pendingCallback = adEventFactory;
    }
    // endregion

    // region mutable properties
    /** App layout object for banner ad or custom layout ad. */
    @Nullable public BaseAdView2 adRenderer = null;

    public boolean paused = false;

    /** NonNull once the ad is loaded. */
    @Nullable public Long loadTimeout = null;

    /** The max wait time of this ad loading. */
    public long maxWaitTime = Long.MAX_VALUE;

    /** The loaded ad response and assets; NonNull once the ad is loaded. */
    public final AtomicReference<AdInfo2> loadedAd = new AtomicReference<>(null);

    /**
     * Every read and write of state in this class happens inside a synchronized block on this
     * object.
     */
    public final Object stateLock = new Object();

    /**
     * Returns the current state of the ad.
     * @return The ad state of this controller.
     * */
    @NonNull
    public final FiveAdState getState() {
        // The lock also makes the latest state visible to callers on other threads, such as show,
        // which may run on any thread.
        synchronized (stateLock) {
            return state;
        }
    }
    /** The current state of the ad controller. Guarded by stateLock. */
    @NonNull public FiveAdState state = FiveAdState.NOT_LOADED;

    /** True once the playback has started. */
    public boolean resumed = false;
    /**
     * Null until onAdLoaded creates it, so updateProgress may only be called after a successful
     * load.
     */
    public ViewabilityTrackerSet progressTrackers = null;
    /** Maximum progress of the playing ad. */
    public double maxProgress = 0.0;

    /** The sound state tracker */
    @NonNull public final EventQueue adStateTracker;
    // endregion

    /** Loads an ad. */
    public final void load() {
        // The move from NOT_LOADED to LOADING happens atomically under the lock, so only one
        // caller continues past this point.
        final FiveAdState adPrevState;
        synchronized (this.stateLock) {
            adPrevState = this.state;
            if (adPrevState == FiveAdState.NOT_LOADED) {
                this.state = FiveAdState.LOADING;
            }
        }
        // A second load while loading, or after loading or closing, is reported through
        // handleLoadError with the previous state name. If the state is already ERROR, it is not
        // reported again.
        if (adPrevState != FiveAdState.NOT_LOADED) {
            // already loading, loaded, or done.
            final t errorCode = t.w2;
            final String information = "CurrentState: " + adPrevState.name();
            handleLoadError(new AdError2(errorCode, information));
            return;
        }
        final AdDispatcher loader = this.adComponents.dispatcher;
        final AdRequest2 request = this.adRequest;
        // Snapshots of the volume state and the clock are taken once, and the whole request is
        // evaluated against them.
        final VolumeState volumeState = this.adStateTracker.current();
        final AdCache loaderContext = loader.adCache;
        final ViewabilityChecker availability = loader.adRepository;
        final long currentTimeMillis = System.currentTimeMillis();
        final ResourceState stateStore = this.adComponents.adCache.state;
        final Loaded sdkState;
        // The cache entry is read under its lock. Its response supplies the ads, their per-ccId
        // times and the per-slot score lists.
        synchronized (stateStore.lock) {
            sdkState = stateStore.entry;
        }
        final AdCollection cachedAds = sdkState.response;
        final OmidPreferences assetStorage = loaderContext.loaderState.fetcher;

        // collect the cached ads with their weights for the requested slot
        final ArrayList<AdCandidate> candidates = new ArrayList<>();
        // One AdCandidate is built for every cached ad. Ineligible ads are kept too, with
        // formatSupported set to false, and are filtered out later.
        final Iterator iterator = cachedAds.ads.iterator();
        while (iterator.hasNext()) {
            final Ad2 ad = (Ad2) iterator.next();
            // A ccId missing from adWeights gets 0, so its availableTime is always reached by the
            // later check candidate.availableTime <= requestTime.
            final Long availableTime = cachedAds.adWeights.get(ad.ccId);
            long availableAfter = 0L;
            if (availableTime != null) {
                availableAfter = availableTime;
            }
            final String slotId = request.slotId;
            final CcId key = ad.ccId;
            final Map<String, List<AdScore>> weightsBySlot = cachedAds.adGroups;
            int weight;
            // When the slot has a score list, the weight is the matching ccId's score, or 0 if the
            // ad is absent from it, and a weight of 0 later excludes the ad. When the slot has no
            // list, every ad weighs 1.
            if (weightsBySlot != null && weightsBySlot.get(slotId) != null) {
                weight = 0;
                for (final AdScore adWeight : cachedAds.adGroups.get(slotId)) {
                    if (adWeight.ccId.equals(key)) {
                        weight = adWeight.score;
                        break;
                    }
                }
            } else {
                weight = 1;
            }
            final AdSlot entry = AdCollection.selectSlot(ad, assetStorage);
            final String requestSlotId = request.slotId;
            int formatType = request.formatType;
            final int status = entry.slotType;
            final boolean formatSupported;
            // A candidate is unsupported if isEligible rejects it at the current time, or if it is
            // a MOVIE with layoutType 1 whose slot type is not 4.
            if (!ViewabilityChecker.isEligible(ad, currentTimeMillis)) {
                formatSupported = false;
            } else if (ad.creativeType != CreativeType.MOVIE || ad.layoutType != 1 || status == 4) {
                boolean supported = false;
                if (Ad2.findCreativeResponse(ad, requestSlotId) != null) {
                    final AdResponse formatConfig = Ad2.findCreativeResponse(ad, requestSlotId);
                    if (formatConfig != null) {
                        // formatType is 1-based. After the decrement, values 0 and 1 need
                        // mediaInfo, and values 2 and 3 need a creative. For example, request type
                        // 4 becomes 3 and is checked for a creative.
                        if (formatType == 0) {
                            throw null;
                        }
                        // Only the local copy is decremented, so request.formatType keeps its
                        // value for the next ad.
                        formatType--;
                        supported = formatType != 0 && formatType != 1
                                ? (formatType == 2 || formatType == 3) && formatConfig.creative != null
                                : formatConfig.mediaInfo != null;
                    }
                }
                formatSupported = supported;
            } else {
                formatSupported = false;
            }
            candidates.add(new AdCandidate(entry, availableAfter, weight, formatSupported));
        }

        // check the media and slot configuration
        final AdLoadState mediaConfig = sdkState.cacheInfo;
        final Result2 checkResult;
        if (mediaConfig == null) {
            checkResult = Result2.failure(new AdError2(t.EMPTY_MEDIA_CONFIG, "media config is empty"));
        } else {
            AdFormatInfo slotConfig = null;
            // The loop does not break, so the last slot whose name matches and which supports the
            // mapped format wins. Types 1 and 2 map to CUSTOM_LAYOUT, types 3 and 4 map to
            // VIDEO_REWARD, and any other value throws.
            for (final AdFormatInfo candidateSlot : mediaConfig.adList) {
                final List<FiveAdFormat> formats = candidateSlot.supportedFormats;
                int formatType = request.formatType;
                if (formatType == 0) {
                    throw null;
                }
                final FiveAdFormat format;
                formatType--;
                if (formatType != 0 && formatType != 1) {
                    if (formatType != 2 && formatType != 3) {
                        throw new RuntimeException();
                    }
                    format = FiveAdFormat.VIDEO_REWARD;
                } else {
                    format = FiveAdFormat.CUSTOM_LAYOUT;
                }
                if (formats.contains(format) && candidateSlot.name.equals(request.slotId)) {
                    slotConfig = candidateSlot;
                }
            }
            if (slotConfig == null) {
                final String information = "config for slot id " + request.slotId + " is not found";
                checkResult = Result2.failure(new AdError2(t.BAD_SLOT_ID, information));
            } else if (request.formatType != 2 || slotConfig.layoutEnabled) {
                final AdLoadState currentConfig = sdkState.cacheInfo;
                // The OMID version is obtained by reflection and becomes null if the call fails.
                // It is paired with the session state, which is read under the manager's lock.
                final Result2 versionResult = OmidReflection.invokeOmid(OmidReflection.getVersionMethod, String.class, null);
                final String omidVersion = versionResult.success ? (String) versionResult.value : null;
                final OmidSessionManager omidManager = loaderContext.omidManager;
                final int omidState;
                synchronized (omidManager.lock) {
                    omidState = omidManager.sessionState;
                }
                final MeasurementInfo measurementInfo = new MeasurementInfo(omidVersion, omidState);
                checkResult = Result2.success(new LoadRequest(request, currentConfig, slotConfig, candidates,
                        measurementInfo, volumeState, currentTimeMillis));
            } else {
                checkResult = Result2.failure(new AdError2(t.C3));
            }
        }
        // Any failed check goes to the dispatcher together with this controller, and load stops
        // there.
        if (!checkResult.success) {
            loader.fail(checkResult.error, this);
            return;
        }

        final LoadRequest loadRequest = (LoadRequest) checkResult.value;
        final AdLoadState requestConfig = loadRequest.mediaConfig;
        final String requestSlotId = loadRequest.adRequest.slotId;
        // The slot is found again by name alone, without the format test. The do-while leaves
        // matchedSlot null when the list runs out.
        final Iterator<AdFormatInfo> slotIterator = requestConfig.adList.iterator();
        AdFormatInfo matchedSlot;
        do {
            if (!slotIterator.hasNext()) {
                matchedSlot = null;
                break;
            }
            matchedSlot = slotIterator.next();
        } while (!matchedSlot.name.equals(requestSlotId));
        if (matchedSlot == null) {
            loader.fail(new AdError2(t.AD_CHECK_ERROR_SLOT_CONFIG_NOT_FOUND), this);
            return;
        }
        // alwaysFetch skips the cache. The request runs on a new thread, ShowInformationHandler
        // receives its result, and load returns without waiting.
        if (matchedSlot.alwaysFetch) {
            // fetch the ad from the server on another thread
            final AdSession apiClient = loader.adStore;
            final ShowInformationHandler resultHandler = new ShowInformationHandler(loader, this, loadRequest);
            final AdCheckRequestTask fetchTask = new AdCheckRequestTask(apiClient, loadRequest, resultHandler);
            new Thread(fetchTask).start();
            return;
        }

        // pick one of the cached ads by weight
        final AdServiceConfig selector = loader.serviceConfig;
        final AdRequest2 selectRequest = loadRequest.adRequest;
        Result2 selection;
        select:
        {
            // nextDouble lies in [0, 1), so a ratio of 0 never suppresses and a ratio of 1 always
            // does. A ratio of 0.25 suppresses about a quarter of requests.
            if (!(selector.random.nextDouble() < loadRequest.slotConfig.ratio)) {
                final ArrayList<AdCandidate> available = new ArrayList<>();
                for (final AdCandidate candidate : loadRequest.candidates) {
                    final String slotId = selectRequest.slotId;
                    int formatType = selectRequest.formatType;
                    final long requestTime = loadRequest.timestamp;
                    final Ad2 ad = candidate.entry.ad;
                    boolean formatSupported = false;
                    // Each candidate is checked again: format support, endTimeMillis not before
                    // the request time, slot not excluded, allowed list null or containing the
                    // slot, weight above 0, slot type 3 or 4, and availableTime reached.
                    if (Ad2.findCreativeResponse(ad, slotId) != null) {
                        final AdResponse formatConfig = Ad2.findCreativeResponse(ad, slotId);
                        if (formatConfig != null) {
                            if (formatType == 0) {
                                throw null;
                            }
                            formatType--;
                            formatSupported = formatType != 0 && formatType != 1
                                    ? (formatType == 2 || formatType == 3) && formatConfig.creative != null
                                    : formatConfig.mediaInfo != null;
                        }
                    }
                    boolean eligible = false;
                    if (formatSupported && ad.endTimeMillis >= requestTime) {
                        final List<String> excluded = ad.excludedSlotIds;
                        if (excluded == null || !excluded.contains(slotId)) {
                            final List<String> allowed = ad.allowedSlotIds;
                            if ((allowed == null || allowed.contains(slotId)) && candidate.weight > 0) {
                                final int status = candidate.entry.slotType;
                                eligible = (status == 4 || status == 3) && candidate.availableTime <= requestTime;
                            }
                        }
                    }
                    if (eligible) {
                        available.add(candidate);
                    }
                }
                // Picks by weight without replacement, with thresholds holding each candidate's
                // cumulative start. For weights 2, 1 and 3 the thresholds are 0, 2 and 3, with a
                // total of 6. A point of 1.0 picks index 0, and a point of 4.5 matches no interval
                // before the last index, so it picks index 2.
                while (!available.isEmpty()) {
                    double totalWeight = 0.0;
                    final double[] thresholds = new double[available.size()];
                    int count = 0;
                    for (final AdCandidate candidate : available) {
                        thresholds[count] = totalWeight;
                        totalWeight += (double) candidate.weight;
                        count++;
                    }
                    final double point = selector.random.nextDouble() * totalWeight;
                    int index = 0;
                    // The last candidate is taken when the scan reaches count - 1, which covers
                    // the top interval without a bound check.
                    while (true) {
                        final int last = count - 1;
                        if (index >= last) {
                            index = last;
                            break;
                        }
                        if (thresholds[index] <= point && point < thresholds[index + 1]) {
                            break;
                        }
                        index++;
                    }
                    // Removing the pick means that if its load returns null, the next round draws
                    // among the rest with the weights renormalized.
                    final AdCandidate picked = available.remove(index);
                    final AdResult cachedAd = selector.adLoader.load(picked.entry.ad);
                    if (cachedAd != null) {
                        selection = Result2.success(cachedAd);
                        break select;
                    }
                }
                // Once every candidate has failed, the last error recorded by the selector is
                // taken and cleared under its lock. If none was recorded, the failure is
                // NO_CACHED_AD.
                final AdResultHolder lastError = selector.clock;
                AdError2 error;
                synchronized (lastError.value) {
                    error = lastError.error;
                    lastError.error = null;
                }
                if (error == null) {
                    error = new AdError2(t.NO_CACHED_AD);
                }
                selection = Result2.failure(error);
            } else {
                selection = Result2.failure(new AdError2(t.SUPPRESSED));
            }
        }
        // The chosen cached ad is handed to ShowAdTask on the dispatcher's handler. Any failure
        // goes to loader.fail.
        if (selection.success) {
            final AdResult cachedAd = (AdResult) selection.value;
            loader.handler.post(new ShowAdTask(loader, cachedAd, loadRequest, this));
            return;
        }
        loader.fail(selection.error, this);
    }

    /** The current position in millisec. */
    public final int getPosition() {
        // Returns 0 before the renderer exists and again after release clears it.
        final BaseAdView2 renderer = this.adRenderer;
        return renderer != null ? renderer.getCurrentPositionMs() : 0;
    }

    /** The loaded ad, or null if not yet loaded. */
    @Nullable
    public final AdInfo2 getLoadedAd() {
        return this.loadedAd.get();
    }

    /**
     * Updates the maximum progress of the ad and the viewability trackers.
     */
    public final void updateProgress(final long elapsedTime, final double currentProgress) {
        // maxProgress only grows, so seeking backwards never lowers the reported progress.
        this.maxProgress = Math.max(this.maxProgress, currentProgress);
        // Only trackers that have not fired yet and whose clock type is 2 are advanced here.
        for (final ViewabilityTracker vt : (ArrayList<ViewabilityTracker>) this.progressTrackers.trackers) {
            if (vt.reported) {
                continue;
            }
            final BeaconCondition rule = vt.threshold;
            if (rule.eventClockType != 2) {
                continue;
            }
            final double ratio = rule.eventThresholdAreaRatio;
            // A ratio of 0 or below is met by any positive progress. Otherwise progress must reach
            // the ratio capped at 0.99, so a ratio of 1.0 is met at 0.99.
            if (ratio <= 0.0 ? currentProgress > 0.0 : currentProgress >= Math.min(ratio, 0.99)) {
                if (vt.viewable) {
                    // Time adds up only between consecutive qualifying updates, and the first one
                    // only marks the tracker viewable. For example, qualifying updates at 1000 ms
                    // and 1500 ms add 500 ms.
                    vt.elapsedMs += elapsedTime - vt.lastUpdateMs;
                } else {
                    vt.viewable = true;
                }
                final long duration = vt.elapsedMs;
                final BeaconCondition currentRule = vt.threshold;
                // reported is set before the listener call, so each tracker fires at most once.
                if (duration >= currentRule.eventThresholdMs) {
                    vt.reported = true;
                    vt.listener.onThresholdReached(duration, currentRule);
                }
            } else if (vt.viewable) {
                // With measurementStrategy 2, the time gathered so far is dropped when the
                // condition lapses, so the threshold must be met in one unbroken run. Other
                // strategies keep the time.
                if (vt.threshold.measurementStrategy == 2) {
                    vt.elapsedMs = 0L;
                }
                vt.viewable = false;
            }
            // The time of every considered update is recorded, so a gap during which the condition
            // failed is never counted.
            vt.lastUpdateMs = elapsedTime;
        }
    }

    /**
     * Moves to the error state and reports the error to the session.
     * @param detailedCode The current position.
     * @param aex The error.
     */
    public final void handleError(final int detailedCode, final AdError2 aex) {
        // The first error wins. Later calls return at once, without another report or reset.
        synchronized (this.stateLock) {
            if (this.state == FiveAdState.ERROR) {
                return;
            }
            this.state = FiveAdState.ERROR;
        }
        final AdEventDispatcher cachedSession = this.session;
        if (cachedSession != null) {
            // The error reaches listeners only through the session, which exists only after a
            // successful load.
            cachedSession.handler.post(new ErrorRunnable(cachedSession, aex, detailedCode));
        }

        // A ResetRunnable is queued on the main thread after every transition into ERROR.
        this.mainHandler.post(new ResetRunnable(this));
    }

    /** Sets up the views of a loaded ad. */
    @UiThread
    public final void onAdLoaded(@NonNull final AdInfo2 adInfo) {
        // Only LOADING may become LOADED. Any other state becomes an error that carries the state
        // name, and the views are not built.
        final FiveAdState adPrevState;
        synchronized (this.stateLock) {
            adPrevState = this.state;
            if (adPrevState == FiveAdState.LOADING) {
                this.state = FiveAdState.LOADED;
            }
        }
        if (adPrevState != FiveAdState.LOADING) {
            handleError(0, new AdError2(t.y2, "CurrentState: " + adPrevState.name()));
            return;
        }
        // The ad is stored before the renderer is created, so a later release can still free the
        // cached asset if creation fails.
        this.loadedAd.set(adInfo);
        this.loadTimeout = adInfo.ad.loadTimeout;
        setup:
        {
            final BaseAdView2 renderer;
            // If creation fails, a load error is raised and the rest of the setup is skipped.
            // Because handleLoadError clears pendingCallback, no success is reported afterwards,
            // but the ticker subscription below still happens.
            try {
                renderer = BaseAdView2.create(this.context, this.adComponents, adInfo, this.lifecycleObserver, this);
            } catch (b_2 exception) {
                handleLoadError(new AdError2(exception.a));
                break setup;
            }
            // The observer is registered and then paused or resumed at once to match the manager's
            // flag c.
            this.lifecycleManager.b.register(this.lifecycleObserver);
            if (this.lifecycleManager.c) {
                this.lifecycleObserver.resume();
            } else {
                this.lifecycleObserver.pause();
            }
            this.progressTrackers = new ViewabilityTrackerSet(adInfo.ad, this.adComponents.logger, this);

            // apply the sound setting of the slot
            final EventQueue tracker = this.adStateTracker;
            final AdFormatInfo slotConfig = adInfo.slotConfig;
            final VolumeState newState;
            final ArrayList listeners;
            // The slot's sound mode replaces the media sound mode in a new VolumeState under the
            // lock. Listeners are then notified outside it.
            synchronized (tracker.lock) {
                final VolumeState oldState = tracker.state;
                newState = tracker.state = new VolumeState(oldState.soundMode, oldState.appSoundMode,
                        slotConfig.soundMode, oldState.userSoundMode);
                listeners = tracker.listeners.items();
            }
            for (final VolumeListener listener : (ArrayList<VolumeListener>) listeners) {
                listener.onVolumeStateChanged(newState);
            }
            this.adRenderer = renderer;
            this.viewHolder = new AdViewHolder(renderer);
            // The controller's own listener call above found adRenderer still null, so the
            // renderer's sound is set here explicitly.
            renderer.setSoundEnabled(this.adStateTracker.current().isSoundEnabled());
            // A container exists only for banner or custom layout ads. It needs mediaInfo in the
            // slot's creative response; without it the load fails.
            if (this.adContainer != null) {
                final AdResponse formatConfig = Ad2.findCreativeResponse(adInfo.ad, adInfo.request.slotId);
                if (formatConfig != null && formatConfig.mediaInfo != null) {
                    final AdEventBridge layoutListener = new AdEventBridge(this);
                    // After binding, the element views from an earlier layout are detached and the
                    // map is cleared before the renderer is placed.
                    this.adContainer.bind(this.adRenderer, adInfo, layoutListener);
                    final AdLayout2 container = this.adContainer;
                    container.layoutSpec = formatConfig.mediaInfo;
                    for (final Map.Entry<CustomLayoutPlacedObject, View> entry : container.elementViews.entrySet()) {
                        ViewUtils.removeFromParent(entry.getValue());
                    }
                    container.elementViews.clear();
                    final AdViewHolder holder = this.viewHolder;
                    final AdLayout2 newContainer = this.adContainer;
                    // Under the holder's lock, the ad view moves only if the container changed. It
                    // is then laid out at the current position and container size whenever a
                    // layout spec is set.
                    synchronized (holder.lock) {
                        if (holder.container != newContainer) {
                            holder.container = newContainer;
                            ViewUtils.removeFromParent(holder.adView);
                            final BaseAdView2 adView = holder.adView;
                            newContainer.addView(adView);
                            if (newContainer.layoutSpec != null) {
                                newContainer.layoutElements(adView.getCurrentPositionMs(), newContainer.getWidth(), newContainer.getHeight());
                            }
                        }
                    }
                } else {
                    handleLoadError(new AdError2(t.D2));
                }
            }
        }
        // pendingCallback is still set only if no load error consumed it. Success is posted once,
        // and only then is the session created, so the session exists only for a successful load.
        final AdEventFactory callback = this.pendingCallback;
        if (callback != null) {
            final BaseAdView2 renderer = this.adRenderer;
            callback.handler.post(new LoadSuccessRunnable(callback, adInfo, renderer));
            this.pendingCallback = null;
            final AdParams components = this.adComponents;
            this.session = new AdEventDispatcher(this.adOptions, components.adSession, components.deviceContext,
                    this.adStateTracker, components.measurement, adInfo, components.sessionInfo.get());
        }

        // start receiving ticks
        final Ticker ticker = this.adComponents.ticker;
        // The controller is added to the ticker once. The first listener starts the Timer lazily,
        // with intervalMs as both the delay and the period.
        synchronized (ticker.lock) {
            if (!ticker.listeners.items().contains(this)) {
                ticker.listeners.references.add(new WeakReference(this));
                if (ticker.timer == null) {
                    final Timer timer = ticker.timer = new Timer();
                    final TickTask tickTask = new TickTask(ticker);
                    final long interval = ticker.intervalMs;
                    timer.schedule(tickTask, interval, interval);
                }
            }
        }
    }

    /** Moves to the error state and reports the load error to the callback. */
    public final void handleLoadError(final AdError2 error) {
        // Follows the same first-error rule as handleError, but reports through the load callback.
        // After the callback has been used, only the state change and the reset happen.
        synchronized (this.stateLock) {
            if (this.state == FiveAdState.ERROR) {
                return;
            }
            this.state = FiveAdState.ERROR;
        }
        final AdEventFactory callback = this.pendingCallback;
        if (callback != null) {
            callback.handler.post(new LoadErrorRunnable(callback, this.adRequest, error));
            this.pendingCallback = null;
        }

        this.mainHandler.post(new ResetRunnable(this));
    }

    // region fullscreen event handlers
    /** Switches the sound on or off. */
    public final void toggleSound() {
        final EventQueue tracker = this.adStateTracker;
        // Flips whatever the current state reports, writing soundMode 2 when enabling and 3 when
        // disabling. The app, media and user modes stay as they are.
        final boolean enable = !tracker.current().isSoundEnabled();
        final VolumeState newState;
        final ArrayList listeners;
        synchronized (tracker.lock) {
            final VolumeState oldState = tracker.state;
            newState = tracker.state = new VolumeState(enable ? 2 : 3, oldState.appSoundMode,
                    oldState.mediaSoundMode, oldState.userSoundMode);
            listeners = tracker.listeners.items();
        }
        // Listeners, this controller among them, are called outside the lock with the new state.
        for (final VolumeListener listener : (ArrayList<VolumeListener>) listeners) {
            listener.onVolumeStateChanged(newState);
        }
    }

    /** Releases the views and the loaded ad. */
    @UiThread
    public final void release() {
        // stop observing the life cycle
        final WeakViewList observerList = this.lifecycleManager.b;
        // The weak list is rebuilt without this controller's observer and without cleared
        // references, and then swapped in whole.
        final ArrayList list = new ArrayList<>();
        final Iterator iterator = observerList.references.iterator();
        while (iterator.hasNext()) {
            final Reference reference = (WeakReference) iterator.next();
            final Object observer = reference.get();
            if (observer != null && observer != this.lifecycleObserver) {
                list.add(reference);
            }
        }
        observerList.references = list;
        if (this.adRenderer != null) {
            // With the renderer gone, getPosition returns 0, openUrl does nothing and onTick no
            // longer refreshes.
            this.adRenderer.release();
        }
        this.adRenderer = null;

        // remove itself from the parent (if any)
        final ViewGroup parent = (this.adContainer != null) ? (ViewGroup) this.adContainer.getParent() : null;
        // The parent is captured before removal, because afterwards the container no longer has
        // one to request a layout from.
        ViewUtils.removeFromParent(this.adContainer);
        if (parent != null) {
            parent.requestLayout();
        }

        // Under the cached ad's monitor, the ad is marked as no longer in use, and its cache map
        // is disabled so the asset can be freed.
        final AdInfo2 cachedAdInfo = this.loadedAd.get();
        if (cachedAdInfo != null) {
            // allow the asset to be released
            final AdResult cachedAd = cachedAdInfo.adResult;
            synchronized (cachedAd) {
                cachedAd.inUse = false;
            }
            cachedAdInfo.cacheMap.enabled = false;
        }
    }

    @Override
    @UiThread
    public final void onVolumeStateChanged(@NonNull final VolumeState volumeState) {
        // The sound flag goes to the renderer and, as a volume of 1.0 or 0.0, to the OMID media
        // events. A failed reflective call is logged, not thrown.
        final boolean soundEnabled = volumeState.isSoundEnabled();
        if (this.adRenderer != null) {
            this.adRenderer.setSoundEnabled(soundEnabled);
        }

        final AdEventDispatcher cachedSession = this.session;
        if (cachedSession != null) {
            final OmidSession omidSession = cachedSession.adState.omidSession;
            if (omidSession != null) {
                final float volume = soundEnabled ? 1.0F : 0.0F;
                final Object mediaEvents = omidSession.data;
                if (mediaEvents != null) {
                    final Result2 result = OmidReflection.invokeOmid(OmidReflection.volumeChangeMethod, void.class, mediaEvents, volume);
                    if (!result.success) {
                        ViewUtils.logEvent(omidSession.dispatcher, result.error);
                    }
                }
            }
        }
    }

    /** Closes the fullscreen activity and reports the close event. */
    @UiThread
    public final void closeFullScreen() {
        // Does nothing unless a fullscreen overlay is showing.
        if (this.overlay == null) {
            return;
        }
        // The position is read before closeAd, because release clears the renderer and getPosition
        // would then return 0.
        int clickPosition = getPosition();

        closeAd(clickPosition);

        final OverlayController cachedHolder = this.overlay;
        // getAndSet makes the view removal and the activity finish happen once, even if this path
        // runs again.
        if (!cachedHolder.finished.getAndSet(true)) {
            final FullScreenLayout primary = cachedHolder.primaryLayout;
            if (primary != null) {
                primary.container.removeAllViews();
            }
            final FullScreenLayout secondary = cachedHolder.secondaryLayout;
            if (secondary != null) {
                secondary.container.removeAllViews();
            }
            cachedHolder.activity.finish();
        }

        this.overlay = null;

        final AdEventDispatcher cachedSession = this.session;
        if (cachedSession != null) {
            final long position = clickPosition;
            final double progress = maxProgress;
            // The close event carries the position and the highest progress. Format type 4 also
            // posts a view-through event with the same values.
            cachedSession.handler.post(new CloseTask(cachedSession, position, progress));
            if (this.adRequest.formatType == 4) {
                final AdEventDispatcher rewardSession = this.session;
                final double rewardProgress = maxProgress;
                rewardSession.handler.post(new ViewThroughRunnable(rewardSession, position, rewardProgress));
            }
        }
    }

    /** Shows a fullscreen activity. */
    @AnyThread
    public final boolean show() {
        // we should start activity only when the ad load is "done"
        if (getState() != FiveAdState.LOADED) {
            // Any state other than LOADED fails and sets ERROR. For example, calling show while
            // still LOADING ends the load with an error.
            handleError(0, new AdError2(t.C2));
            return false;
        }
        // The fullscreen start is posted to the main thread because callers may be on any thread.
        // true means only that the start was queued.
        this.mainHandler.post(new ShowRunnable(this));
        return true;
    }

    /** Opens the ad. */
    @UiThread
    public final void click() {
        // Position and progress are captured on the UI thread before they are handed to the
        // worker.
        final int position = getPosition();
        final double progress = maxProgress;
        final AdInfo2 adSet = this.loadedAd.get();
        final AdEventDispatcher cachedSession = this.session;

        if (adSet != null && cachedSession != null) {
            // The click event is posted first. The url is then built on a new thread because it
            // may need network access.
            cachedSession.handler.post(new ClickTask(cachedSession));

            // do it on other threads, for network request
            final AdOpenTask thread = new AdOpenTask(this, cachedSession, position, progress, adSet);
            (new Thread(thread)).start();
            return;
        }
        // Without a loaded ad and a session, the click becomes an error that carries the current
        // position.
        final t errorCode = t.s2;
        this.handleError(
                position,
                new AdError2(errorCode)
        );
    }

    /** Marks the playback as started and reports the impression. */
    @UiThread
    public final void onPlaybackStarted() {
        // resumed turns on the tick refresh, and resetting maxWaitTime turns off the start
        // timeout.
        this.resumed = true;
        this.maxWaitTime = Long.MAX_VALUE;

        final AdEventDispatcher cachedSession = this.session;
        // The impressed flag makes the impression beacon and the OMID impression happen at most
        // once per session.
        if (cachedSession != null && !cachedSession.impressed) {
            cachedSession.impressed = true;
            // Beacon 16 is sent only when the ad enables impression beacons. The OMID impression
            // does not depend on that flag.
            if (cachedSession.adState.ad.impressionBeaconEnabled) {
                cachedSession.sendBasicBeacon(16, 0L, 0.0);
            }
            final OmidSession omidSession = cachedSession.adState.omidSession;
            if (omidSession != null) {
                final Object adEvents = omidSession.tag;
                final Result2 result = OmidReflection.invokeOmid(OmidReflection.impressionOccurredMethod, void.class, adEvents);
                if (!result.success) {
                    ViewUtils.logEvent(omidSession.dispatcher, result.error);
                }
            }
        }
    }
    // endregion
}
