/*
 * Immutable config holding a list of OmAdVerification entries, an int impression type and an
 * optional content URL, with a toString that renders the type as a name.
 */
package app.ads.omsdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.text.TextHelpers;
import ad.internal.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class OmAdConfig {

    @NonNull
    public final List<OmAdVerification> verifications;

    @NonNull
    public final int impressionType;

    @Nullable
    public final String contentUrl;

    public OmAdConfig(@NonNull ArrayList verifications, @NonNull int impressionType,
                      @Nullable String contentUrl) {
        this.verifications = verifications;
        this.impressionType = impressionType;
        this.contentUrl = contentUrl;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder sb = ViewUtils.newStringBuilder("OMAdConfig{verifications='").append(this.verifications).append('\'').append(", impressionType=");
        int type = this.impressionType;
        // Codes 1 to 8 map onto impression-type names; any other value, such as 0 or 9, prints as
        // the text null.
        String typeName = type == 1 ? "definedByJavaScript" : type == 2 ? "unspecified" : type == 3 ? "loaded" : type == 4 ? "beginToRender" : type == 5 ? "onePixel" : type == 6 ? "viewable" : type == 7 ? "audible" : type == 8 ? "other" : "null";
        sb.append(typeName).append(", contentURL=");
        // Finishing is left to TextHelpers, which receives the builder, the possibly null content
        // URL and the closing brace.
        return TextHelpers.buildWithStringChar(sb, this.contentUrl, '}');
    }
}
