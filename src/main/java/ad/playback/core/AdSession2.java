/*
 * A Request2 of kind 3 that carries the same set of components as AdRequestParams, plus a retry
 * count. The constructor hands the kind and the params object to Request2 and stores every other
 * argument in a final field of its own.
 */
package ad.playback.core;

import androidx.annotation.NonNull;

import ad.view.AdLogger;
import i.e.a.i0.download.DataFetcher;
import app.image.loader.ComponentHolder;
import app.image.request.Request2;

public final class AdSession2 extends Request2 {

    @NonNull
    public final AdCache adCache;
    @NonNull
    public final AdRequestBuilder requestBuilder;
    @NonNull
    public final AdLoader adLoader;
    @NonNull
    public final ComponentHolder layout;
    @NonNull
    public final DataFetcher beaconSender;
    @NonNull
    public final AdResultHolder timer;
    @NonNull
    public final AdLogger sdk;
    /**
     * The only field that is not final, so the retry count can be changed after construction.
     */
    @NonNull
    public int retryCount;

    public AdSession2(@NonNull AdCache adCache,
                      @NonNull AdRequestBuilder requestBuilder,
                      @NonNull AdLoader adLoader,
                      @NonNull ComponentHolder layout,
                      @NonNull DataFetcher beaconSender,
                      @NonNull AdResultHolder timer,
                      @NonNull AdLogger sdk,
                      @NonNull int retryCount,
                      @NonNull AdRequestParams requestParams) {
        // The params object goes only to the superclass; this class keeps no field of its own for
        // it.
        super(3, requestParams);
        this.adCache = adCache;
        this.requestBuilder = requestBuilder;
        this.adLoader = adLoader;
        this.layout = layout;
        this.beaconSender = beaconSender;
        this.timer = timer;
        this.sdk = sdk;
        this.retryCount = retryCount;
    }
}
