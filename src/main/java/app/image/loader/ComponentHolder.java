package app.image.loader;

import androidx.annotation.NonNull;

import ad.playback.core.DebugLogger;
import app.ads.sdk.internal.util.Clock;

/**
 * Groups a Clock, a DebugLogger and the shared ResourceState.
 */
public final class ComponentHolder {
    @NonNull
    public Clock cache;
    @NonNull public DebugLogger scheduler;
    @NonNull
    public ResourceState state;
}
