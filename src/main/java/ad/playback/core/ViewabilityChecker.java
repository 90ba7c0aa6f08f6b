/*
 * Decides whether an ad can still be shown at a given time. An ad is eligible when it has not
 * ended and at least one creative's index equals some attribute's value.
 */
package ad.playback.core;

import java.util.Iterator;

import app.ad.model.Ad2;
import app.ad.model.Attribute;
import app.ads.response.AdResponse;

public final class ViewabilityChecker {

    static {
        ViewabilityChecker.class.toString();
    }

    public static boolean isEligible(Ad2 ad, long now) {
        // The comparison is strict, so an ad whose end time equals now is still eligible.
        if (ad.endTimeMillis < now) {
            return false;
        }
        boolean match = false;
        Iterator<AdResponse> iCreatives = ad.creatives.iterator();
        while (iCreatives.hasNext()) {
            AdResponse creative = iCreatives.next();
            boolean hasMatch = false;
            Iterator<Attribute> iAttributes = ad.attributes.iterator();
            while (iAttributes.hasNext()) {
                Attribute attribute = iAttributes.next();
                // For example, a creative with index 2 matches an attribute whose value is 2, and
                // the search stops at that first match.
                if (attribute.value == creative.index) {
                    hasMatch = true;
                    break;
                }
            }
            if (hasMatch) {
                match = true;
                break;
            }
        }
        return match;
    }
}
