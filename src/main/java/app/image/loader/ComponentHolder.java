package app.image.loader;

import androidx.annotation.NonNull;

import ad.playback.core.DebugLogger;
import ad.volume.EventQueue;
import app.ad.storage.FileStore;

/**
 * Groups a EventQueue, a DebugLogger and the shared ResourceState.
 */
public final class ComponentHolder {
    @NonNull
    public EventQueue cache;
    @NonNull public DebugLogger scheduler;
    @NonNull
    public ResourceState state;
    @NonNull
    public FileStore fileStore;
}
