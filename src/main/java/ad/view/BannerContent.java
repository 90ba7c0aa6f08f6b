/*
 * Builds a custom-layout ad: it creates an AdLayout2 from the shared params, then a controller for
 * the slot and format that draws into that layout. It also derives the layout's height for a given
 * width.
 */
package ad.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdState;

import ad.playback.core.AdListenerHolder;
import ad.playback.core.internal.state.AdRequest2;
import i.e.a.i0.v.layout.CustomLayoutConfig;

/**
 * A custom-layout ad's content: the layout its elements are drawn in and the controller that loads
 * and shows the ad for the slot in the given format.
 */
public final class BannerContent {
    @NonNull public final AdLayout2 layout;
    @NonNull public final AdController2 session;

    public BannerContent(@NonNull Context context, @NonNull String slotId, int formatType, @NonNull AdListenerHolder holder) {
        final AdParams params = ServiceLocator.getInstance().params;
        this.layout = new AdLayout2(context, params);
        this.session = new AdController2(context, params, new AdRequest2(slotId, formatType), this.layout, holder);
    }

    /** The height that keeps the layout's aspect ratio at the given width; 0 until the ad is loaded. */
    public int computeHeight(int width) {
        final CustomLayoutConfig spec = this.layout.layoutSpec;
        // Multiplying before dividing keeps precision, and integer division rounds down. Example:
        // width 320 with a 640x360 spec gives 320*360/640 = 180.
        return this.session.getState() == FiveAdState.LOADED && spec != null ? width * spec.height / spec.width : 0;
    }
}
