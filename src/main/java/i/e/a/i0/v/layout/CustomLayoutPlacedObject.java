/*
 * Places one CustomLayoutObject in the layout using x, y, width, height, a zIndex and an integer
 * opacity, plus an optional CustomLayoutCondition. A null condition stays null. Every value is
 * stored as given, with no range checks on size, position or opacity.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CustomLayoutPlacedObject {

    @NonNull
    public final CustomLayoutObject object;

    public final int x;

    public final int y;

    public final int width;

    public final int height;

    public final int zIndex;

    @Nullable
    public final CustomLayoutCondition condition;

    @Nullable
    public final int opacity;

    public CustomLayoutPlacedObject(
            @NonNull CustomLayoutObject object,
            int x,
            int y,
            int width,
            int height,
            int zIndex,
            @Nullable CustomLayoutCondition condition,
            @Nullable int opacity) {
        this.object = object;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.zIndex = zIndex;
        this.condition = condition;
        this.opacity = opacity;
    }
}
