/*
 * Creates banner ad content for a slot and wraps its layout in an AdFrameLayout that measures from
 * the given width. Only the step that adds the layout to the frame has its failure logged and
 * rethrown.
 */
package ad.view;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.playback.core.AdListenerHolder;

public class BannerAdView implements AdSettings {
    @NonNull public final BannerContent adView;
    @NonNull public final AdFrameLayout adContainer;

    public BannerAdView(final Context context, final String slotId, final int width) {
        this.adView = new BannerContent(context, slotId, 2, new AdListenerHolder(this));
        this.adContainer = new AdFrameLayout(context, this.adView, width);
        try {
            this.adContainer.addView(this.adView.layout);
        } catch (final Exception e) {
            ErrorReporter.logError(e);
            throw e;
        }
    }
}
