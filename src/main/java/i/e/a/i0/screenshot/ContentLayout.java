/*
 * A FrameLayout that adds only a public, replaceable childLayoutParams, set in the constructor;
 * nothing here applies those params to children by itself.
 */
package i.e.a.i0.screenshot;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * The frame an ad view draws its content in; every child is added with childLayoutParams, which the
 * ad view replaces when its measured size changes.
 */
public final class ContentLayout extends FrameLayout {
    @NonNull public FrameLayout.LayoutParams childLayoutParams;

    public ContentLayout(@NonNull Context context, @NonNull FrameLayout.LayoutParams childLayoutParams) {
        super(context);
        this.childLayoutParams = childLayoutParams;
    }
}
