/*
 * A process-wide singleton created eagerly when the class loads. getInstance always returns the
 * same object, and callers set and read its params field.
 */
package ad.view;

import androidx.annotation.NonNull;

/**
 * Where the SDK's shared parts are found; params stays null until the SDK has started.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    public AdParams params;

    @NonNull
    public static ServiceLocator getInstance() {
        return INSTANCE;
    }
}
