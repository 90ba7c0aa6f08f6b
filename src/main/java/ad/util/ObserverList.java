package ad.util;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Observers held weakly, so that registering does not keep them alive.
 */
public final class ObserverList {

    @NonNull
    public List<WeakReference> references = new ArrayList<>();

    /** The observers still alive. */
    @NonNull
    public final ArrayList items() {
        ArrayList alive = new ArrayList();
        for (WeakReference reference : this.references) {
            Object observer = reference.get();
            if (observer != null) {
                alive.add(observer);
            }
        }
        return alive;
    }
}
