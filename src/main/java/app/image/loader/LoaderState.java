/*
 * Plain holder of a WeakViewList of CacheMap values and an OmidPreferences.
 */
package app.image.loader;

import androidx.annotation.NonNull;

import app.ad.storage.OmidPreferences;
import ad.view.internal.common.WeakViewList;

public final class LoaderState {
    @NonNull
    public WeakViewList<CacheMap> loads;
    @NonNull
    public OmidPreferences fetcher;
}
