/*
 * Holds the display conditions for a placed layout object: an optional time range plus sound and
 * playback conditions stored as integer codes. The constructor treats 0 as unset and replaces it
 * with 1, which toString() labels ALWAYS. Codes 2 and 3 are the narrower ONLY_WHEN cases.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CustomLayoutCondition {

    @Nullable
    public final TimeRange timeRange;

    @NonNull
    public final int soundCondition;

    @NonNull
    public final int playbackCondition;

    public CustomLayoutCondition(
            @Nullable TimeRange timeRange,
            @Nullable int soundCondition,
            @Nullable int playbackCondition) {
        this.timeRange = timeRange;
        if (soundCondition != 0) {
            this.soundCondition = soundCondition;
        } else {// 0 means unset; default to ALWAYS.
            this.soundCondition = 1;
        }
        // Uses the same defaulting as the sound condition: 0 becomes 1. Any other value is kept
        // unchanged, including a code such as 4 that toString() prints as null.
        if (playbackCondition != 0) {
            this.playbackCondition = playbackCondition;
        } else {
            this.playbackCondition = 1;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomLayoutCondition{");
        builder.append("timeRange=");
        builder.append(timeRange);
        builder.append(", soundCondition=");
        // Three-way label lookup; any unnamed code falls through to the text null.
        builder.append(soundCondition == 1 ? "ALWAYS" :
                (soundCondition == 2 ? "ONLY_WHEN_ENABLED" :
                        (soundCondition == 3 ? "ONLY_WHEN_DISABLED" : "null")));
        builder.append(", playbackCondition=");
        builder.append(playbackCondition == 1 ? "ALWAYS" :
                (playbackCondition == 2 ? "ONLY_WHEN_PLAYING" :
                        (playbackCondition == 3 ? "ONLY_WHEN_PAUSED" : "null")));
        builder.append('}');
        return builder.toString();
    }
}
