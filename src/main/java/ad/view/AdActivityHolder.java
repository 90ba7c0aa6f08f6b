package ad.view;

import android.app.Activity;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The full-screen activity an ad is shown in, its layouts and the screen size they were laid out for.
 */
public final class AdActivityHolder {

    /** Told of the full-screen activity's events. */
    public interface Listener {
    }

    @NonNull
    public final Activity activity;
    @NonNull
    public final Rect screenSize = new Rect();
    public int lastWidth;
    public int lastHeight;
    @Nullable
    public FullScreenLayout primaryLayout;
    @Nullable
    public FullScreenLayout secondaryLayout;
    @NonNull
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public AdActivityHolder(@NonNull Activity activity) {
        this.activity = activity;
    }
}
