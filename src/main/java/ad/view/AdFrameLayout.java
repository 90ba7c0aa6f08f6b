/*
 * Hosts a banner's ad layout and sizes both of them. Before the frame is attached, its logical
 * size comes from the fixed width and the height the holder computes for that width; after
 * attachment it comes from the real view size. Every touch event that reaches the frame runs its
 * click listener, and when that call returns true the gesture is taken from the child views.
 */
package ad.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdState;

import i.e.a.i0.v.layout.CustomLayoutConfig;

// Measures itself from the fixed banner width or from the ad layout's aspect ratio,
// and fits the ad layout inside while keeping that aspect ratio.
public class AdFrameLayout extends FrameLayout {
    @NonNull public final BannerContent adHolder;
    /**
     * When positive, this value is the exact measured width. Zero or less lets the parent's
     * measure specs decide the width.
     */
    public final int fixedSize;

    public AdFrameLayout(@NonNull final Context context, @NonNull final BannerContent adHolder, final int fixedSize) {
        super(context);
        this.adHolder = adHolder;
        this.fixedSize = fixedSize;
    }

    /**
     * Set on attach and never reset here. It switches both logical size getters from the fixed
     * values to the view's own width and height.
     */
    public boolean attached = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            this.attached = true;
        } catch (final Throwable e) {
            ErrorReporter.logError(e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ignored) {
        // callOnClick returns true only when a click listener is set, so without a listener,
        // touches still reach the children.
        return callOnClick();
    }

    public int getLogicalWidth() {
        try {
            if (this.attached) {
                return getWidth();
            } else {
                return this.fixedSize;
            }
        } catch (final Throwable e) {
            ErrorReporter.logError(e);
            throw e;
        }
    }

    public int getLogicalHeight() {
        try {
            if (this.attached) {
                return getHeight();
            } else {
                // Before attachment, the height is derived from the fixed width, which is the same
                // value onMeasure makes exact.
                return this.adHolder.computeHeight(this.fixedSize);
            }
        } catch (final Throwable e) {
            ErrorReporter.logError(e);
            throw e;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if(this.fixedSize > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(this.fixedSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.adHolder.computeHeight(this.fixedSize), MeasureSpec.EXACTLY);
            } else if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                // The width is free, so it is derived from the given height and the spec's aspect
                // ratio; for example, height 100 with a 16:9 spec gives 1600/9 = 177. Until the
                // session is LOADED, or while there is no spec, the width is 0.
                final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                final CustomLayoutConfig spec = this.adHolder.layout.layoutSpec;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        this.adHolder.session.getState() == FiveAdState.LOADED && spec != null ? measuredHeight * spec.width / spec.height : 0,
                        MeasureSpec.EXACTLY);
            } else if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                // The height is free, so the holder computes it from the given width.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.adHolder.computeHeight(MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY);
            }
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int height = MeasureSpec.getSize(heightMeasureSpec);
            final AdLayout2 layout = this.adHolder.layout;
            final CustomLayoutConfig layoutSpec = layout.layoutSpec;
            // This fits the inner layout inside width×height, centred, by cross-multiplying. For
            // example, a 16:9 spec in 320×100 gives 16×100 = 1600 < 9×320 = 2880, so the height is
            // filled and the layout becomes 177×100.
            if (layoutSpec != null) {
                layout.setLayoutParams(layoutSpec.width * height < layoutSpec.height * width
                        ? new FrameLayout.LayoutParams(layoutSpec.width * height / layoutSpec.height, height, Gravity.CENTER)
                        : new FrameLayout.LayoutParams(width, layoutSpec.height * width / layoutSpec.width, Gravity.CENTER));
            }
        } catch (final Throwable e) {
            // Errors are only logged, so super.onMeasure still runs and sets a measured size.
            ErrorReporter.logError(e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
