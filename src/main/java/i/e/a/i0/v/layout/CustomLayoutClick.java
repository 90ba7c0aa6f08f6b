/*
 * Immutable description of one clickable rectangle. x, y, width and height place it, zIndex orders
 * overlapping areas, and a null condition means none was given.
 */
package i.e.a.i0.v.layout;

import androidx.annotation.Nullable;

/**
 * A clickable area of a custom layout: its position, size, stacking order and optional condition.
 */
public final class CustomLayoutClick {

    public final int x;

    public final int y;

    public final int width;

    public final int height;

    public final int zIndex;

    @Nullable
    public final CustomLayoutCondition condition;

    public CustomLayoutClick(int x, int y, int width, int height, int zIndex, @Nullable CustomLayoutCondition condition) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.zIndex = zIndex;
        this.condition = condition;
    }
}
