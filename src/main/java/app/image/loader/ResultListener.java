package app.image.loader;

import androidx.annotation.NonNull;

/**
 * Callback receiving a non-null Loaded value, per the annotation.
 */
public interface ResultListener {

    void onResult(@NonNull Loaded loaded);
}
