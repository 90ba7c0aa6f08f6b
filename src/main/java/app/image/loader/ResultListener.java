package app.image.loader;

import androidx.annotation.NonNull;

/**
 * Callback receiving a non-null Loaded value, per the annotation; by default it ignores it.
 */
public interface ResultListener {

    default void onResult(@NonNull Loaded loaded) {
    }
}
