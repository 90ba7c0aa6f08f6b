/*
 * Builds by hand the object graph an AdController2 needs around one slot, SLOT, offering
 * custom-layout and video-reward formats, with files in a build-tmp store and every handler on the
 * main looper. ad makes cached image ads whose image is marked present, cache puts a list of them
 * into the resource state with per-ad weights, and controller makes a controller whose listener
 * and session callbacks all write into calls. draws feeds the selector's random source so a test
 * decides which weighted ad is picked. Call cache before a controller needs ads, since only cache
 * sets the resource state's entry.
 */
package ad.view;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdFormat;
import com.elvovia.ad.internal.system.FiveLifecycleObserverManager;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.playback.core.AdListenerHolder;
import ad.playback.core.AdCollection;
import ad.playback.core.AdRequestBuilder;
import ad.playback.core.AdResultHolder;
import ad.playback.core.AdSession;
import ad.playback.core.ViewabilityChecker;
import ad.playback.core.internal.state.AdRequest2;
import ad.tick.Ticker;
import ad.view.internal.common.WeakViewList;
import ad.volume.EventQueue;
import ad.volume.SoundDefaults;
import ad.volume.SoundDefaultsStore;
import app.ad.load.queue.AdLoadManager;
import app.ad.model.Ad2;
import app.ad.model.AdScore;
import app.ad.model.Attribute;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.ad.storage.FileStore;
import app.ad.storage.OmidPreferences;
import app.ads.creative.AdBundle;
import app.ads.response.AdResponse;
import app.ads.state.AdFormatInfo;
import app.ads.state.AdLoadState;
import app.cache.showcheck.AdDispatcher;
import app.cache.showcheck.AdServiceConfig;
import app.image.loader.ComponentHolder;
import app.image.loader.Loaded;
import app.image.loader.LoaderState;
import app.image.loader.ResourceState;
import app.image.request.RequestHandler;
import i.e.a.i0.download.DataFetcher;
import i.e.a.i0.download.scheduler.DownloadScheduler;
import i.e.a.i0.download.scheduler.RequestQueue;
import i.e.a.i0.omid.OmidSessionManager;
import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.beacon.BeaconGroup;
import i.e.a.i0.v.layout.CustomLayoutConfig;
import vendor.ads.sdk.core.load.AdCache;
import vendor.ads.sdk.core.load.AdLoader2;

/**
 * The SDK parts a controller is made with, a media config with one slot and the cached ads of that
 * slot with their weights, and a listener that records the callbacks by name.
 */
public final class ControllerRig {

    public static final String SLOT = "slot-1";
    /**
     * An empty AdSettings used as the settings of every listener holder this rig makes.
     */
    public static final AdSettings SETTINGS = new AdSettings() {
    };

    public final Handler main = new Handler(Looper.getMainLooper());
    public final AdParams params = new AdParams();
    public final AdFormatInfo slot = new AdFormatInfo();
    public final AdLoadState mediaConfig = new AdLoadState();
    public final OmidPreferences files;
    /**
     * Callback names from every controller this rig made, in arrival order; all controllers share
     * this one list.
     */
    public final List<String> calls = new ArrayList<>();
    /** The values the selector's random source gives, in turn. */
    public final ArrayDeque<Double> draws = new ArrayDeque<>();

    public ControllerRig() {
        // The build-tmp path is relative, so it resolves against the working directory of the test
        // run.
        files = new OmidPreferences(new FileStore(new File("build-tmp")), main);
        AdSession session = new AdSession();
        session.requestBuilder = new AdRequestBuilder();
        session.httpClient = new DataFetcher();
        session.impressionQueue = new RequestHandler();
        // Clicks and impressions share one request handler.
        session.clickQueue = session.impressionQueue;
        session.allowedErrorCodes = new HashSet<>();
        session.logger = new AdLogger();

        DownloadScheduler scheduler = new DownloadScheduler();
        scheduler.handler = main;
        scheduler.config = new AdLogger();
        scheduler.storage = files;
        scheduler.paused = true;
        scheduler.groups = new ArrayList<>();
        scheduler.highQueue = queue();
        scheduler.mediumQueue = queue();
        scheduler.lowQueue = queue();

        slot.name = SLOT;
        slot.supportedFormats = Arrays.asList(FiveAdFormat.CUSTOM_LAYOUT, FiveAdFormat.VIDEO_REWARD);
        slot.soundMode = 1;
        // The slot is the media config's only ad entry; formats and error codes start empty.
        mediaConfig.adList = new ArrayList<>(Arrays.asList(slot));
        mediaConfig.formats = new ArrayList<>();
        mediaConfig.errorCodes = new ArrayList<>();

        // One ResourceState is shared by the component holder and params.resourceState, so the
        // entry cache sets is what both see.
        ResourceState state = new ResourceState();
        state.lock = new Object();
        state.listeners = new WeakViewList<>();
        state.entries = new WeakViewList<>();
        ComponentHolder holder = new ComponentHolder();
        holder.state = state;
        holder.fileStore = files.store;

        OmidSessionManager omid = new OmidSessionManager();
        omid.lock = new Object();
        AdCache adCache = new AdCache();
        adCache.omidManager = omid;
        adCache.loaderState = new LoaderState();
        adCache.loaderState.loads = new WeakViewList<>();
        adCache.loaderState.fetcher = files;

        AdServiceConfig selector = new AdServiceConfig();
        // Only nextDouble is overridden; the other Random methods keep their own behaviour.
        selector.random = new Random() {
            @Override
            public double nextDouble() {
                // Hands out draws in the order they were queued; an empty queue gives 0.0.
                return draws.isEmpty() ? 0.0 : draws.poll();
            }
        };
        selector.clock = new AdResultHolder();
        selector.clock.value = new Object();
        // The selector and the dispatcher share this one AdLoader2.
        selector.adLoader = new AdLoader2(10);
        AdLoadManager loads = new AdLoadManager();
        loads.handler = main;
        loads.executor = files;
        AdDispatcher dispatcher = new AdDispatcher();
        dispatcher.serviceConfig = selector;
        dispatcher.beaconSender = loads;
        dispatcher.handler = main;
        dispatcher.adRepository = new ViewabilityChecker();
        dispatcher.adLoader = selector.adLoader;
        dispatcher.adCache = adCache;
        dispatcher.impressionTracker = scheduler;
        dispatcher.adStore = session;

        // params gathers the graph built above; deviceContext reuses the session's request
        // builder.
        params.assetCache = scheduler;
        params.lifecycleManager = new FiveLifecycleObserverManager(RuntimeEnvironment.getApplication());
        params.volumeStateSource = new SoundDefaultsStore(new SoundDefaults(1, 1));
        params.adSession = session;
        params.dispatcher = dispatcher;
        params.logger = new AdLogger();
        params.deviceContext = session.requestBuilder;
        params.measurement = new EventQueue(new SoundDefaults(1, 1));
        params.sessionInfo = new AtomicBoolean(false);
        params.ticker = new Ticker(100);
        params.adCache = holder;
        params.resourceState = state;
    }

    private static RequestQueue queue() {
        RequestQueue queue = new RequestQueue();
        queue.pending = new ArrayDeque<>();
        return queue;
    }

    /** A cached image ad for the slot whose files are all on disk. */
    public Ad2 ad(int id) {
        return ad(id, null, null);
    }

    /** The same, with the beacon groups of sizeList and, if given, a video-reward config too. */
    public Ad2 ad(int id, List<BeaconGroup> sizeList, AdBundle reward) {
        Resource image = new Resource("https://cdn.ads.example/" + id + ".png", null, 0, 0);
        // Marking the image's entry available lets the ad count as on disk without writing a file.
        files.getEntry(image).available = true;
        BeaconGroup min = new BeaconGroup(16, new BeaconCondition(1, 1, 1000L, 0.5), new ArrayList<>());
        BeaconGroup max = new BeaconGroup(14, new BeaconCondition(1, 1, 2000L, 1.0), new ArrayList<>());
        // One 320 by 50 custom layout format with no objects or clicks, carrying reward when one
        // is given.
        AdResponse format = new AdResponse(1, null, new CustomLayoutConfig(320, 50, new ArrayList<>(), new ArrayList<>()), reward, 0);
        // The ad is tied to SLOT by its attribute, and the image is passed on its own and as the
        // only entry of the last list.
        return new Ad2("ad-" + id, CreativeType.IMAGE, "title", 0L, new CcId(id, 1, 1), Long.MAX_VALUE, 15000, 1, 1, null, null, 1,
                null, null, null, null, 0, image, null, null, null, null, null, null, null, null, null,
                new ArrayList<>(Arrays.asList(new Attribute(SLOT, 1))), new ArrayList<>(Arrays.asList(format)), null, 0.0, min, max,
                sizeList, null, null, new ArrayList<>(Arrays.asList(image)));
    }

    /** Makes the ads the cached ads of the slot, weighted in turn by weights. */
    public void cache(List<Ad2> ads, int... weights) {
        // Weights pair with ads by index: fewer weights than ads throws
        // ArrayIndexOutOfBoundsException and extra weights are ignored, so ads a and b with
        // weights 3 and 1 give a a score of 3 and b a score of 1.
        Map<CcId, Long> availableTimes = new HashMap<>();
        List<AdScore> scores = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            AdScore score = new AdScore();
            score.ccId = ads.get(i).ccId;
            score.score = weights[i];
            scores.add(score);
        }
        // Scores are keyed by slot name, here SLOT only, and availableTimes stays empty.
        Map<String, List<AdScore>> bySlot = new HashMap<>();
        bySlot.put(SLOT, scores);
        // Each call replaces the resource state's entry, dropping any ads cached before.
        params.resourceState.entry = new Loaded(new AdCollection(new ArrayList<>(ads), availableTimes, bySlot), mediaConfig, 0L);
    }

    /** A controller of the slot for an ad of the given format (1 to 4). */
    public AdController2 controller(int formatType) {
        return controller(RuntimeEnvironment.getApplication(), formatType);
    }

    public AdController2 controller(android.content.Context context, int formatType) {
        // A fresh Recorder per controller serves as both the session and the listener reference,
        // yet every Recorder writes into the rig's one calls list.
        AdListenerHolder holder = new AdListenerHolder(SETTINGS);
        Recorder recorder = new Recorder();
        holder.sessionRef.set(recorder);
        holder.listenerRef.set(recorder);
        return new AdController2(context, params, new AdRequest2(SLOT, formatType), null, holder);
    }

    /** Records the AdListener2 and AdSessionRef callbacks it gets. */
    final class Recorder implements AdListener2, AdSessionRef {
        @Override public void onFiveAdClick(AdSettings ad) { calls.add("click"); }
        @Override public void onFiveAdClose(AdSettings ad) { calls.add("close"); }
        @Override public void onFiveAdImpression(AdSettings ad) { calls.add("impression"); }
        @Override public void onFiveAdPause(AdSettings ad) { calls.add("pause"); }
        @Override public void onFiveAdResume(AdSettings ad) { calls.add("resume"); }
        @Override public void onFiveAdStart(AdSettings ad) { calls.add("start"); }
        @Override public void onFiveAdReplay(AdSettings ad) { calls.add("replay"); }
        @Override public void onFiveAdRecover(AdSettings ad) { calls.add("recover"); }
        @Override public void onFiveAdStall(AdSettings ad) { calls.add("stall"); }
        @Override public void onFiveAdViewThrough(AdSettings ad) { calls.add("viewThrough"); }
        @Override public void onFiveAdViewError(AdSettings ad, FiveAdErrorCode errorCode) { calls.add("viewError " + errorCode); }
        @Override public void onFiveAdLoad(AdSettings ad) { calls.add("load"); }
        @Override public void onFiveAdLoadError(AdSettings ad, FiveAdErrorCode errorCode) { calls.add("loadError " + errorCode); }
    }
}
