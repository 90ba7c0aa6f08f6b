/*
 * Immutable tracking entry pairing an int event type with a required URL, plus a toString that
 * names the type.
 */
package app.ads.omsdk;

import androidx.annotation.NonNull;

import app.util.text.TextHelpers;
import ad.internal.ViewUtils;

public final class OmTracking {

    @NonNull
    public final int eventType;

    @NonNull
    public final String trackingUrl;

    public OmTracking(@NonNull int eventType, @NonNull String trackingUrl) {
        this.eventType = eventType;
        this.trackingUrl = trackingUrl;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = ViewUtils.newStringBuilder("OMTracking{eventType='");
        // Only event type 1 has a name; every other code, 0 or 2 for example, prints as the text
        // null.
        String str = this.eventType == 1 ? "verificationNotExecuted" : "null";
        TextHelpers.appendStrCharStr(sb, str, '\'', ", trackingURL=");
        return TextHelpers.buildWithStringChar(sb, this.trackingUrl, '}');
    }
}
