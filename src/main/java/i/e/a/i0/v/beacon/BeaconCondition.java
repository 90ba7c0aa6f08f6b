/*
 * Immutable value holding a beacon's trigger settings: a clock type code, a measurement strategy
 * code, a time threshold in milliseconds and an area-ratio threshold. The constructor also derives
 * an integer copy of the ratio in millionths, so equals() and hashCode() compare whole numbers
 * instead of doubles. toString() turns the integer codes into readable labels.
 */
package i.e.a.i0.v.beacon;

import androidx.annotation.NonNull;

import ad.internal.ViewUtils;

public final class BeaconCondition {

    @NonNull
    public final int eventClockType;

    @NonNull
    public final int measurementStrategy;

    public final long eventThresholdMs;

    public final double eventThresholdAreaRatio;

    // Area ratio in millionths; used by equals() and hashCode() instead of the double.
    public final int eventThresholdAreaRatioMicros;

    public BeaconCondition(
            @NonNull int eventClockType,
            @NonNull int measurementStrategy,
            long eventThresholdMs,
            double eventThresholdAreaRatio) {
        this.eventClockType = eventClockType;
        this.measurementStrategy = measurementStrategy;
        this.eventThresholdMs = eventThresholdMs;
        this.eventThresholdAreaRatio = eventThresholdAreaRatio;
        // The cast truncates toward zero: 0.5 gives 500000, and 0.5000004 also gives 500000. Two
        // conditions whose ratios differ by less than a millionth therefore compare equal.
        this.eventThresholdAreaRatioMicros = (int) (eventThresholdAreaRatio * 1_000_000.0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BeaconCondition)) {
            return false;
        }
        BeaconCondition rhs = (BeaconCondition) obj;
        return this.eventClockType == rhs.eventClockType
                && this.measurementStrategy == rhs.measurementStrategy
                && this.eventThresholdMs == rhs.eventThresholdMs
                && this.eventThresholdAreaRatioMicros == rhs.eventThresholdAreaRatioMicros;
    }

    @Override
    public final int hashCode() {
        // Mixes the four fields with multiplier 2969 and lets int overflow wrap. Clock type and
        // strategy pass through ViewUtils first, and the long threshold adds only its low 32 bits.
        int r = ViewUtils.normalizeEventClockType(eventClockType) + 2969;
        r = r * 2969 + ViewUtils.normalizeMeasurementStrategy(measurementStrategy);
        r = r * 2969 + ((int) eventThresholdMs);
        r = r * 2969 + eventThresholdAreaRatioMicros;
        return r;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BeaconCondition{");
        builder.append("eventClockType=");
        // Codes other than 1 and 2 print as the text null, not as a Java null.
        builder.append(eventClockType == 1 ? "MOVIE" : (eventClockType == 2 ? "REAL" : "null"));
        builder.append(", measurementStrategy=");
        builder.append(measurementStrategy == 1 ? "ACCUMULATION" : (measurementStrategy == 2 ? "SUCCESSION" : (measurementStrategy == 3 ? "MOVIE_POSITION" : "null")));
        builder.append(", eventThresholdMs=");
        builder.append(eventThresholdMs);
        builder.append(", eventThresholdAreaRatio=");
        builder.append(eventThresholdAreaRatio);
        builder.append("}");
        return builder.toString();
    }
}
