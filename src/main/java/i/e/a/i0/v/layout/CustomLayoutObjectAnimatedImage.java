/*
 * Frame-animation content: an ordered list of image Resources, a period in milliseconds and a flag
 * for whether the sequence repeats. Values are stored without checks, so an empty list or a zero
 * or negative period is passed on unchanged. toString() prints the list through its own
 * toString().
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;

import app.ad.model.Resource;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectAnimatedImage {

    public final boolean repeated;

    @NonNull
    public final List<Resource> images;

    public final int periodMs;

    public CustomLayoutObjectAnimatedImage(
            boolean repeated,
            @NonNull ArrayList<Resource> images,
            int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomLayoutObjectAnimatedImage{");
        builder.append("repeated=");
        builder.append(repeated);
        builder.append(", images=");
        builder.append(images);
        builder.append(", periodMs=");
        builder.append(periodMs);
        builder.append('}');
        return builder.toString();
    }
}
