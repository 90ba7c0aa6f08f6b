/*
 * One layout element: an integer objectType plus one nullable slot for each kind of content (text,
 * image Resource, AdSlot shape, animated image, progress bar, count circle and carousel). The
 * constructor stores all eight arguments as given. It checks no link between objectType and which
 * slot is set, so users of a slot must null-check it.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Resource;
import app.ads.response.AdSlot;

public final class CustomLayoutObject {

    @NonNull
    public final int objectType;

    @Nullable
    public final CustomLayoutObjectText text;

    @Nullable
    public final Resource image;

    @Nullable
    public final AdSlot shape;

    @Nullable
    public final CustomLayoutObjectAnimatedImage animatedImage;

    @Nullable
    public final CustomLayoutObjectProgressBar progressBar;

    @Nullable
    public final CustomLayoutObjectCountCircle countCircle;

    @Nullable
    public final CustomLayoutObjectCarousel carousel;

    public CustomLayoutObject(
            @NonNull int objectType,
            @Nullable CustomLayoutObjectText text,
            @Nullable Resource image,
            @Nullable AdSlot shape,
            @Nullable CustomLayoutObjectAnimatedImage animatedImage,
            @Nullable CustomLayoutObjectProgressBar progressBar,
            @Nullable CustomLayoutObjectCountCircle countCircle,
            @Nullable CustomLayoutObjectCarousel carousel) {
        this.objectType = objectType;
        this.text = text;
        this.image = image;
        this.shape = shape;
        this.animatedImage = animatedImage;
        this.progressBar = progressBar;
        this.countCircle = countCircle;
        this.carousel = carousel;
    }
}
