/*
 * A plain View whose only behaviour is a black background, set once in the constructor.
 */
package i.e.a.i0.screenshot;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * The plain dark overlay shown over the video while it has no picture.
 */
public final class PlaceholderView extends View {

    public PlaceholderView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
