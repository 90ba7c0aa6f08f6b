package ad.view;

import ad.playback.core.AdRequestBuilder;
import ad.playback.core.AdRequestParams;
import ad.playback.core.ContextHolder;
import app.image.loader.ComponentHolder;
import app.image.loader.ResourceState;
import i.e.a.i0.download.DataFetcher;

/**
 * The SDK's shared parts, set up once when it starts.
 */
public final class AdParams {

    public ResourceState resourceState;
    public AdRequestBuilder serializer;
    public DataFetcher httpClient;
    public ComponentHolder adCache;
    public AdRequestParams requestParams;
    public AdLogger logger;
    public ContextHolder contextHolder;
}
