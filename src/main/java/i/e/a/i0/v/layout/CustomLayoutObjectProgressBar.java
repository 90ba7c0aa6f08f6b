/*
 * Progress bar content made of two required image Resources, a foreground and a background, stored
 * as given. toString() prints each one through its own toString().
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;

import app.ad.model.Resource;

public final class CustomLayoutObjectProgressBar {

    @NonNull
    public final Resource foregroundImage;

    @NonNull
    public final Resource backgroundImage;

    /**
     * The argument order is foreground, then background; swapping them still compiles because both
     * have the Resource type.
     */
    public CustomLayoutObjectProgressBar(
            @NonNull Resource foregroundImage,
            @NonNull Resource backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomLayoutObjectProgressBar{");
        builder.append("foregroundImage=");
        builder.append(foregroundImage);
        builder.append(", backgroundImage=");
        builder.append(backgroundImage);
        builder.append("}");
        return builder.toString();
    }
}
