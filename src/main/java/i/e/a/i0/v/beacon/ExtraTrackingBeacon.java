/*
 * Immutable record that pairs an extra tracking event type with a URL and an optional
 * BeaconCondition. The constructor takes url before beaconCondition, which differs from the order
 * the fields are declared in.
 */
package i.e.a.i0.v.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.beacon.e_2;

public final class ExtraTrackingBeacon {

    @NonNull
    public final e_2 extraTrackingEventType;

    @Nullable
    public final BeaconCondition beaconCondition;

    @NonNull
    public final String url;

    public ExtraTrackingBeacon(
            @NonNull e_2 extraTrackingEventType,
            @NonNull String url,
            @Nullable BeaconCondition beaconCondition) {
        this.extraTrackingEventType = extraTrackingEventType;
        this.url = url;
        this.beaconCondition = beaconCondition;
    }

    /**
     * StringBuilder appends a null condition as the text null and a present one through
     * BeaconCondition.toString(); the url is wrapped in single quotes.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ExtraTrackingBeacon{");
        builder.append("extraTrackingEventType=");
        builder.append(extraTrackingEventType);
        builder.append(", beaconCondition=");
        builder.append(beaconCondition);
        builder.append(", url='");
        builder.append(url);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
