/*
 * Top-level custom layout: canvas width and height, the placed objects to draw, and the click
 * entries. The constructor requires ArrayList arguments but exposes them as List and stores the
 * same instances. toString() relies on each element's own toString().
 */
package i.e.a.i0.v.layout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutConfig {

    public final int width;

    public final int height;

    @NonNull
    public final List<CustomLayoutPlacedObject> objects;

    @NonNull
    public final List<CustomLayoutClick> clicks;

    public CustomLayoutConfig(
            int width,
            int height,
            @NonNull ArrayList<CustomLayoutPlacedObject> objects,
            @NonNull ArrayList<CustomLayoutClick> clicks) {
        this.width = width;
        this.height = height;
        this.objects = objects;
        this.clicks = clicks;
    }

    @Override
    public final String toString() {
        return "CustomLayoutConfig{" +
                "width=" + width +
                ", height=" + height +
                ", objects=" + objects +
                ", clicks=" + clicks +
                '}';
    }
}
