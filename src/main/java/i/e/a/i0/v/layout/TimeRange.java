/*
 * Only stores the rule; nothing here checks rangeType against 1 to 5 or start against end. start
 * and end are boxed, so an absent bound is null rather than 0.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.Nullable;

/**
 * When a placed object shows: rangeType picks the rule (1 always, 2 while loaded, 3 while not loaded, 4
 * from start to end in ms, 5 from start while not loaded); start and end may be absent.
 */
public final class TimeRange {

    public final int rangeType;

    @Nullable
    public final Integer start;

    @Nullable
    public final Integer end;

    public TimeRange(int rangeType, @Nullable Integer start, @Nullable Integer end) {
        this.rangeType = rangeType;
        this.start = start;
        this.end = end;
    }
}
