/*
 * Holds four color strings for a countdown circle element: the remaining part, the circle
 * background, the progress part and the count text. They are kept as plain strings, with no
 * parsing or format check at this point.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;

public final class CustomLayoutObjectCountCircle {

    @NonNull
    public final String circleRemainingColorArgb;

    @NonNull
    public final String circleBackgroundColorArgb;

    @NonNull
    public final String circleProgressColorArgb;

    @NonNull
    public final String countTextColorArgb;

    /**
     * All four parameters share the String type, so passing them in the wrong order still compiles
     * and is accepted silently.
     */
    public CustomLayoutObjectCountCircle(@NonNull String circleRemainingColorArgb, @NonNull String circleBackgroundColorArgb, @NonNull String circleProgressColorArgb, @NonNull String countTextColorArgb) {
        this.circleRemainingColorArgb = circleRemainingColorArgb;
        this.circleBackgroundColorArgb = circleBackgroundColorArgb;
        this.circleProgressColorArgb = circleProgressColorArgb;
        this.countTextColorArgb = countTextColorArgb;
    }

    /**
     * Prints the four strings unquoted, in the same order the constructor takes them.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomLayoutObjectCountCircle{");
        builder.append("circleRemainingColorArgb=");
        builder.append(circleRemainingColorArgb);
        builder.append(", circleBackgroundColorArgb=");
        builder.append(circleBackgroundColorArgb);
        builder.append(", circleProgressColorArgb=");
        builder.append(circleProgressColorArgb);
        builder.append(", countTextColorArgb=");
        builder.append(countTextColorArgb);
        builder.append('}');
        return builder.toString();
    }
}
