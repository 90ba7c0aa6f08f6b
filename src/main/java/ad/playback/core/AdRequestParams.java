/*
 * Mutable bundle of the components that an ad request needs: cache, request builder, loader,
 * layout holder, fetcher, result holder and logger. It also carries a lock object and a loaded
 * flag, and is passed to AdSession2 as its request parameters.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

import ad.view.AdLogger;
import i.e.a.i0.download.DataFetcher;
import app.image.loader.ComponentHolder;
import app.image.loader.ResultListener;
import app.image.request.RequestHandler;

public final class AdRequestParams implements ResultListener {

    @NonNull
    public AdCache adInfo;
    @NonNull
    public AdRequestBuilder adListener;
    @NonNull
    public AdLoader adLoader;
    @NonNull
    public ComponentHolder layout;
    @NonNull
    public RequestHandler adCache;
    @NonNull
    public DataFetcher beaconSender;
    @NonNull
    public AdResultHolder timer;
    @NonNull
    public AdLogger sdk;
    /**
     * A plain Object used as a lock; the loaded flag below starts false until something sets it.
     */
    @NonNull
    public Object lock;
    public boolean loaded;
}
