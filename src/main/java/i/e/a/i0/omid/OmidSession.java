/*
 * Bundles a target, a tag, optional data, its OmAdConfig, an AdLogger and a Listener into final
 * fields that the constructor sets once.
 */
package i.e.a.i0.omid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import ad.view.AdLogger;
import app.ads.omsdk.OmAdConfig;

@UiThread
public final class OmidSession {

    @NonNull
    public final Object target;
    @NonNull
    public final Object tag;
    @Nullable
    public final Object data;

    @NonNull
    public final OmAdConfig adUnit;
    @NonNull
    public final AdLogger dispatcher;
    @NonNull
    public final Listener listener;

    /**
     * Takes an OmidSessionManager, which implements Listener, so only that class can be passed
     * here while the field stays typed as the interface.
     */
    public OmidSession(@NonNull Object target, @NonNull Object tag, @Nullable Object data, @NonNull OmAdConfig adUnit, @NonNull AdLogger dispatcher, @NonNull OmidSessionManager listener) {
        this.target = target;
        this.tag = tag;
        this.data = data;
        this.adUnit = adUnit;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    public interface Listener {

    }
}
