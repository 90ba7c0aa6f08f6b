/*
 * Holds one loaded ad with its request, its beacon type, its OMID session and its times. The first
 * constructor builds one from a cached ad's load: it stamps the current time and ties an image
 * loader to the ad's cached files. It also takes the slot's view settings when they are present.
 * The second constructor sets only the core fields, leaving adResult, cacheMap, imageLoader and
 * slotConfig null and config at its default.
 */
package ad.playback.core.internal.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Ad2;
import app.ads.response.AdResponse;
import app.ads.state.AdFormatInfo;
import app.image.loader.CacheMap;
import app.image.loader.ImageLoader;
import i.e.a.i0.omid.OmidSession;
import vendor.ads.sdk.core.load.AdResult;

/**
 * A loaded ad: the ad, the request that loaded it and its playback facts. loadTime and
 * impressionTime are read and written under this object's monitor.
 */
public final class AdInfo2 {

    @NonNull
    public final Ad2 ad;
    @NonNull
    public final AdRequest2 request;
    @NonNull
    public final com.elvovia.ad.internal.beacon.e_2 beaconType;
    public final boolean autoPlay;
    @Nullable
    public final OmidSession omidSession;
    public long loadTime;
    public long impressionTime;
    /** The load of the cached ad shown, the files it uses and its slot's config (null when not loaded so). */
    @Nullable
    public AdResult adResult;
    @Nullable
    public CacheMap cacheMap;
    // What the ad's views draw from besides its cached files: their image loader and the view settings.
    public ImageLoader imageLoader;
    /**
     * The default is mode 0, no occlusion skip, timer 0 and threshold 0.0, so only a visible ratio
     * of exactly 1 counts as fully visible.
     */
    public AdViewConfig config = new AdViewConfig(0, false, 0, 0.0);
    @Nullable
    public AdFormatInfo slotConfig;

    /** A cached ad loaded for an ad check; it is loaded now. */
    public AdInfo2(@NonNull AdResult adResult, @NonNull String sessionKey, @NonNull String sessionId, @NonNull AdResponse formatConfig,
                   @NonNull AdRequest2 request, @NonNull CacheMap cacheMap, @NonNull com.elvovia.ad.internal.beacon.e_2 beaconType,
                   @Nullable OmidSession omidSession, @Nullable AdFormatInfo slotConfig) {
        // The ad comes from adResult.ad, autoPlay is false and loadTime is now, in epoch
        // milliseconds.
        this(adResult.ad, request, beaconType, false, omidSession, System.currentTimeMillis());
        this.adResult = adResult;
        this.cacheMap = cacheMap;
        // The loader reads from the same cacheMap that is stored on the line above.
        this.imageLoader = new ImageLoader(cacheMap);
        this.slotConfig = slotConfig;
        // The view settings are replaced only when the slot config has them; otherwise the
        // defaults remain.
        if (slotConfig != null && slotConfig.viewConfig != null) {
            this.config = slotConfig.viewConfig;
        }
    }

    public AdInfo2(@NonNull Ad2 ad, @NonNull AdRequest2 request, @NonNull com.elvovia.ad.internal.beacon.e_2 beaconType,
                   boolean autoPlay, @Nullable OmidSession omidSession, long loadTime) {
        this.ad = ad;
        this.request = request;
        this.beaconType = beaconType;
        this.autoPlay = autoPlay;
        this.omidSession = omidSession;
        this.loadTime = loadTime;
    }
}
