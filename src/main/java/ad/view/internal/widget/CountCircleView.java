/*
 * Draws a countdown dial from the time and duration pushed in through onSizeChanged. Each update
 * stores the values and invalidates the view; onDraw then paints a filled background disc, a
 * two-colour ring starting at the top, and the whole seconds left centred in it. remainingSeconds
 * and onDraw choose the total the same way, so the ring and the number stay in step.
 */
package ad.view.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import ad.playback.core.SizeListener;
import ad.view.AdLogger;
import ads.integration.AdIntegrationUtils;
import i.e.a.i0.v.layout.CustomLayoutObjectCountCircle;

/**
 * A countdown circle: the played part of the ring in the progress colour, the rest in the remaining
 * colour, and the whole seconds left in the middle. It counts down timerMs when that is set, else the
 * ad's own duration.
 */
public final class CountCircleView extends View implements SizeListener {
    @NonNull public final CustomLayoutObjectCountCircle spec;
    public final int timerMs;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int timeMs;
    public int durationMs;

    public CountCircleView(@NonNull Context context, @NonNull CustomLayoutObjectCountCircle spec, int timerMs, @NonNull AdLogger logger) {
        super(context);
        this.spec = spec;
        this.timerMs = timerMs;
    }

    @Override
    public void onSizeChanged(int timeMs, int durationMs) {
        this.timeMs = timeMs;
        this.durationMs = durationMs;
        invalidate();
    }

    /** Seconds left, rounded up: 1 ms left still shows 1. */
    public int remainingSeconds() {
        final int total = this.timerMs > 0 ? this.timerMs : this.durationMs;
        // Example: a total of 5000 ms at timeMs 3200 leaves 1800, and (1800+999)/1000 = 2. Past
        // the end, max clamps the rest to 0, giving 0.
        return (Math.max(0, total - this.timeMs) + 999) / 1000;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side so that the circle fits a non-square view; the circle is anchored
        // at the top-left.
        final float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the size and the ring is inset by half a stroke, so the whole
        // stroke lies inside the view.
        final float stroke = size / 10;
        final RectF ring = new RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        final int total = this.timerMs > 0 ? this.timerMs : this.durationMs;
        // Example: 1500 of 6000 ms gives 90 degrees. A timeMs beyond the total is capped at 360
        // degrees, and a total of 0 draws no progress.
        final float played = total > 0 ? 360f * Math.min(this.timeMs, total) / total : 0f;
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(AdIntegrationUtils.parseColor(this.spec.circleBackgroundColorArgb));
        canvas.drawCircle(size / 2, size / 2, size / 2, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(stroke);
        this.paint.setColor(AdIntegrationUtils.parseColor(this.spec.circleProgressColorArgb));
        // Android angles run clockwise from three o'clock, so -90 starts at the top. The remaining
        // arc begins where the played arc ends and closes the circle.
        canvas.drawArc(ring, -90, played, false, this.paint);
        this.paint.setColor(AdIntegrationUtils.parseColor(this.spec.circleRemainingColorArgb));
        canvas.drawArc(ring, -90 + played, 360 - played, false, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTextSize(size / 2);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setColor(AdIntegrationUtils.parseColor(this.spec.countTextColorArgb));
        // drawText positions the baseline, so offsetting by half of ascent plus descent centres
        // the digits vertically on the middle.
        canvas.drawText(String.valueOf(remainingSeconds()), size / 2, size / 2 - (this.paint.ascent() + this.paint.descent()) / 2, this.paint);
    }
}
