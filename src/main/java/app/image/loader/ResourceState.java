/*
 * Mutable holder of listeners, Loaded values, the current Loaded and a lock object.
 */
package app.image.loader;

import androidx.annotation.NonNull;

import ad.view.internal.common.WeakViewList;

public final class ResourceState {
    @NonNull public WeakViewList<ResultListener> listeners;
    @NonNull public WeakViewList<Loaded> entries;
    @NonNull public Loaded entry;
    @NonNull public Object lock;
}
