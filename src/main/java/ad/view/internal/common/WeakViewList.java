/*
 * Keeps weak references in insertion order. register appends, and items returns a fresh list of
 * the entries not yet collected.
 */
package ad.view.internal.common;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Items held weakly (views, listeners, observers), so that being listed does not keep them alive.
 */
public final class WeakViewList<T> {

    @NonNull
    public List<WeakReference<T>> references = new ArrayList<>();

    /** Adds an item, held weakly. */
    public final void register(@NonNull T item) {
        // Duplicates are not checked, so registering the same item twice lists it twice.
        this.references.add(new WeakReference<>(item));
    }

    /** The items still alive, in order. */
    @NonNull
    public final ArrayList<T> items() {
        ArrayList<T> alive = new ArrayList<>();
        // Cleared references are skipped but never removed, so the backing list only grows.
        for (WeakReference<T> reference : this.references) {
            T item = reference.get();
            if (item != null) {
                alive.add(item);
            }
        }
        return alive;
    }
}
