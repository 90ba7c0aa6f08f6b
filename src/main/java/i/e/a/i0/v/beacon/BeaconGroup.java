/*
 * Pairs a beacon id with an optional BeaconCondition and its key/value pairs; the constructor
 * keeps the given list reference without copying or validating it.
 */
package i.e.a.i0.v.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class BeaconGroup {

    @NonNull
    public final int beaconId;

    @Nullable
    public final BeaconCondition beaconCondition;

    @NonNull
    public final List<KeyValuePair> keyValuePairs;

    public BeaconGroup(
            @NonNull int beaconId,
            @Nullable BeaconCondition beaconCondition,
            @NonNull List<KeyValuePair> keyValuePairs) {
        this.beaconId = beaconId;
        this.beaconCondition = beaconCondition;
        this.keyValuePairs = keyValuePairs;
    }
}
