/*
 * Builds the controller for a full-screen ad from the shared SDK params and a request for the slot
 * and format, passing null where a layout would go.
 */
package ad.view;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.playback.core.AdListenerHolder;
import ad.playback.core.internal.state.AdRequest2;

/**
 * A full-screen ad's content: the controller that loads the slot's ad in the given format and shows
 * it in its own activity, so it has no layout of its own.
 */
public final class ActivityAdContent {
    @NonNull public final AdController2 session;

    public ActivityAdContent(@NonNull Context context, @NonNull String slotId, int formatType, @NonNull AdListenerHolder holder) {
        // Reads params from ServiceLocator, which are null until the SDK has started, so this
        // constructor needs a started SDK.
        this.session = new AdController2(context, ServiceLocator.getInstance().params, new AdRequest2(slotId, formatType), null, holder);
    }
}
