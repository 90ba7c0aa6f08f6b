/*
 * Immutable verification entry with a required script resource URL, an optional vendor key and
 * parameter string, and a list of OmTracking events. Its toString writes all four in field order
 * inside braces, and the events list prints through the list's own toString, so each OmTracking
 * appears in its named form.
 */
package app.ads.omsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.text.TextHelpers;
import ad.internal.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class OmAdVerification {

    @NonNull
    public final String resourceUrl;

    @Nullable
    public final String vendorKey;

    @Nullable
    public final String verificationParams;

    @NonNull
    public final List<OmTracking> events;

    public OmAdVerification(@NonNull String resourceUrl,
                            @Nullable String vendorKey,
                            @Nullable String verificationParams,
                            @NonNull ArrayList events) {
        this.resourceUrl = resourceUrl;
        this.vendorKey = vendorKey;
        this.verificationParams = verificationParams;
        this.events = events;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = ViewUtils.newStringBuilder("OMAdVerification{javaScriptResourceURL='");
        // Passes the resource URL, the quote that pairs with the one ending the prefix, and the
        // next label to the helper.
        TextHelpers.appendStrCharStr(sb, this.resourceUrl, '\'', ", venderKey=");
        sb.append(this.vendorKey);
        sb.append(", verificationParam=");
        sb.append(this.verificationParams);
        sb.append(", events=");
        sb.append(this.events);
        sb.append('}');
        String stringBuilder = sb.toString();
        return stringBuilder;
    }
}
