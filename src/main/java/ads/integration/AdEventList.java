/*
 * Immutable pair of a count and a nullable AdEvent list; the constructor stores the count as
 * given, without checking it against the list size.
 */
package ads.integration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class AdEventList {

    @NonNull
    public final int count;

    @Nullable
    public final List<AdEvent> events;

    public AdEventList(@NonNull int count, @Nullable ArrayList events) {
        this.count = count;
        this.events = events;
    }
}
