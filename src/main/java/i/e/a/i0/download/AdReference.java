package i.e.a.i0.download;

import ad.playback.core.internal.state.AdInfo2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.ad.model.Ad2;

/**
 * Holds the ad weakly, so a queued download does not keep it alive. In DispatchTask, type 1
 * selects the high queue, 2 medium and 3 low.
 */
public final class AdReference {
    @NonNull
    public final int type;
    public final WeakReference<Ad2> adRef;
    public final WeakReference<AdInfo2> creativeRef;

    public AdReference(@Nullable Ad2 ad, @Nullable AdInfo2 source, @NonNull int priority) {
        super();
        this.adRef = new WeakReference<>(ad);
        this.creativeRef = new WeakReference<>(source);
        this.type = priority;
    }

    @Nullable
    public final Ad2 getAd() {
        // The AdInfo2's ad wins. If the AdInfo2 is alive but its ad is null, null is returned
        // without falling back.
        AdInfo2 creative = this.creativeRef.get();
        if (creative != null) {
            return creative.ad;
        }
        return this.adRef.get();
    }

    /**
     * This can be true while getAd returns null.
     */
    public final boolean hasReferent() {
        return this.adRef.get() != null || this.creativeRef.get() != null;
    }
}
