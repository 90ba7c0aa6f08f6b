/*
 * Carousel content: a list of image Resources and an optional background color string, both stored
 * as given. toString() prints the list through its own toString() and writes a missing color as
 * the text null.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Resource;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectCarousel {

    @NonNull
    public final List<Resource> images;

    @Nullable
    public final String backgroundColor;

    public CustomLayoutObjectCarousel(
            @NonNull ArrayList<Resource> images,
            @Nullable String backgroundColor) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }

    @Override
    @NonNull
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomLayoutObjectCarousel{");
        builder.append("images=");
        builder.append(images);
        builder.append(",backgroundColor=");
        builder.append(backgroundColor);
        builder.append('}');
        return builder.toString();
    }
}
