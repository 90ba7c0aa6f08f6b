/*
 * Text element content: the string to show, text and background color strings, an integer gravity
 * code, frame and shadow flags, and an optional font size and horizontal spacing. The constructor
 * fills defaults for unset inputs, so gravity and both flags hold concrete values. toString()
 * renders gravity through ViewUtils.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.internal.ViewUtils;

public final class CustomLayoutObjectText {

    @NonNull
    public final String text;

    @NonNull
    public final String textColorArgb;

    @NonNull
    public final String backgroundColorArgb;

    @NonNull
    public final int gravity;

    public final boolean isRenderFrame;

    public final boolean isShadowEnabled;

    @Nullable
    public final Integer fontSize;

    @Nullable
    public final Integer tvsHackHorizontalSpace;

    public CustomLayoutObjectText(
            @NonNull String text,
            @NonNull String textColorArgb,
            @NonNull String backgroundColorArgb,
            @Nullable int gravity,
            @Nullable Boolean isRenderFrame,
            @Nullable Boolean isShadowEnabled,
            @Nullable Integer fontSize,
            @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        // Gravity 0 means unset and becomes 1. For example, passing 0 stores 1, while passing 3
        // stores 3.
        if (gravity != 0) {
            this.gravity = gravity;
        } else {
            this.gravity = 1;
        }
        // The boxed flags are null-checked before unboxing, because unboxing null would throw. A
        // missing frame flag defaults to true and a missing shadow flag to false.
        this.isRenderFrame = isRenderFrame != null ? isRenderFrame.booleanValue() : true;
        this.isShadowEnabled = isShadowEnabled != null ? isShadowEnabled.booleanValue() : false;
        // fontSize and tvsHackHorizontalSpace stay nullable Integers; null is kept, so callers
        // must check before unboxing.
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomLayoutObjectText{");
        builder.append("text='");
        builder.append(text);
        builder.append('\'');
        builder.append(", textColorArgb='");
        builder.append(textColorArgb);
        builder.append('\'');
        builder.append(", backgroundColorArgb='");
        builder.append(backgroundColorArgb);
        builder.append('\'');
        builder.append(", gravity='");
        builder.append(ViewUtils.toString(gravity));
        builder.append('\'');
        builder.append(", isRenderFrame='");
        builder.append(isRenderFrame);
        builder.append('\'');
        builder.append(", fontSize='");
        builder.append(fontSize);
        builder.append('\'');
        builder.append(", tvsHackHorizontalSpace=");
        builder.append(tvsHackHorizontalSpace);
        builder.append('}');
        return builder.toString();
    }
}
