/*
 * Builds the ad content for an activity-based slot from the activity's application context and
 * hands it a listener holder that wraps this object. Any failure during construction is reported
 * through the error logger and then rethrown.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import ad.playback.core.AdListenerHolder;

public class ActivityAdView implements AdSettings {
    @NonNull public final ActivityAdContent adView;
    public ActivityAdView(@NonNull final Activity activity, final String slotId) {
        final Context context = activity.getApplicationContext();
        try {
            this.adView = new ActivityAdContent(context, slotId, 4, new AdListenerHolder(this));
        } catch (final Throwable e) {
            ErrorReporter.logError(e);
            throw e;
        }
    }
}
