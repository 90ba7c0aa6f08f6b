/*
 * A mutable holder of the SDK's shared services, filled field by field when the SDK starts and
 * then read by controllers and views through ServiceLocator. Nothing here checks that a field is
 * set, so each one is null until it is assigned.
 */
package ad.view;

import ad.playback.core.AdRequestBuilder;
import ad.playback.core.AdRequestParams;
import ad.playback.core.AdSession;
import ad.playback.core.ContextHolder;
import ad.tick.Ticker;
import ad.volume.EventQueue;
import ad.volume.SoundDefaultsStore;
import app.cache.showcheck.AdDispatcher;
import app.image.loader.ComponentHolder;
import app.image.loader.ResourceState;
import i.e.a.i0.download.DataFetcher;
import i.e.a.i0.download.scheduler.DownloadScheduler;

import com.elvovia.ad.internal.system.FiveLifecycleObserverManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's shared parts, set up once when it starts.
 */
public final class AdParams {

    public ResourceState resourceState;
    /**
     * serializer and deviceContext share the AdRequestBuilder type but are separate fields, each
     * assigned on its own.
     */
    public AdRequestBuilder serializer;
    public DataFetcher httpClient;
    public ComponentHolder adCache;
    public AdRequestParams requestParams;
    public DownloadScheduler assetCache;
    public FiveLifecycleObserverManager lifecycleManager;
    public SoundDefaultsStore volumeStateSource;
    public AdSession adSession;
    public AdDispatcher dispatcher;
    public AdLogger logger;
    /** Builds the beacon urls of shown ads. */
    public AdRequestBuilder deviceContext;
    /** The sound state the shown ads' dispatchers keep as their clock. */
    public EventQueue measurement;
    /** Whether shown ads play by themselves. */
    public AtomicBoolean sessionInfo;
    /**
     * The shared Ticker whose registered listeners are told on the main thread at each tick.
     */
    public Ticker ticker;
    public ContextHolder contextHolder;
}
