/*
 * A bare holder of two public, reassignable fields with no constructor, so whoever creates one
 * must assign both before use.
 */
package vendor.ads.sdk.core.load;

import androidx.annotation.NonNull;

import app.image.loader.LoaderState;
import i.e.a.i0.omid.OmidSessionManager;

/**
 * The OMID manager and the resource loader state that showing a loaded ad reads.
 */
public final class AdCache {
    @NonNull
    public OmidSessionManager omidManager;
    @NonNull
    public LoaderState loaderState;
}
