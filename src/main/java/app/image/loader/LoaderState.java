package app.image.loader;

import androidx.annotation.NonNull;

import app.ads.sdk.internal.storage.OmidPreferences;
import app.ads.sdk.internal.util.WeakViewList;

/**
 * Pairs a preferences store with a weak list of cache maps.
 */
public final class LoaderState {
    @NonNull
    public WeakViewList<CacheMap> loads;
    @NonNull
    public OmidPreferences fetcher;
}
