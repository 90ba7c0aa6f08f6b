package ad.playback.core.internal.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Ad2;
import app.image.loader.CacheMap;
import app.image.loader.ImageLoader;
import i.e.a.i0.omid.OmidSession;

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
    // What the ad's views draw from: its cached files, their image loader and the view settings.
    public CacheMap cacheMap;
    public ImageLoader imageLoader;
    public AdViewConfig config;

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
