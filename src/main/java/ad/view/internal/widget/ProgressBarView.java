/*
 * Stacks two images made by ImageLoader, both stretched to the bar's height. The background fills
 * the view, and the foreground starts at zero width and grows with each playback update.
 */
package ad.view.internal.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ad.playback.core.SizeListener;
import app.image.loader.ImageLoader;
import i.e.a.i0.v.layout.CustomLayoutObjectProgressBar;

/**
 * A custom-layout progress bar: the background image fills the bar and the foreground image covers
 * the played part of it.
 */
public final class ProgressBarView extends FrameLayout implements SizeListener {
    @NonNull public final ImageView foreground;

    public ProgressBarView(@NonNull Context context, @NonNull ImageLoader imageLoader, @NonNull CustomLayoutObjectProgressBar progressBar) {
        super(context);
        final ImageView background = imageLoader.createView(context, progressBar.backgroundImage);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.foreground = imageLoader.createView(context, progressBar.foregroundImage);
        this.foreground.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.foreground, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    /** The foreground covers timeMs / durationMs of the width; nothing while the duration is unknown. */
    @Override
    public void onSizeChanged(int timeMs, int durationMs) {
        // The long cast keeps width times time from overflowing int, and time is clamped to
        // 0..duration. Example: 300 px wide at 2000 of 8000 ms gives 75 px. Because it uses the
        // current width, an update that arrives before layout gives 0.
        final int width = durationMs > 0 ? (int) ((long) getWidth() * Math.max(0, Math.min(timeMs, durationMs)) / durationMs) : 0;
        // Setting new layout params makes the foreground be laid out again at the new width.
        this.foreground.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }
}
