/*
 * Hosts an ad inside a full-size ContentLayout child and reports what fraction of that content is
 * actually on screen. create picks the concrete subclass from the creative type. The constructor
 * sets up a main-thread Handler, a weak list of views excused from occlusion, and a window-focus
 * listener that feeds setVisible. getVisibleRatio reads the shared visible flag and the weak list
 * under lock, then checks screen, keyguard, window and alpha state and subtracts overlapping
 * siblings level by level up the hierarchy. Attach and detach callbacks update the shared
 * VisibilityTracker and drive the controller's renderer, download queue and wait deadline.
 */
package ad.view;

import ad.playback.core.internal.state.AdInfo2;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.MovieAdView;
import com.elvovia.ad.internal.exception.b_2;

import ad.playback.core.VisibilityTracker;
import i.e.a.i0.download.scheduler.DownloadScheduler;
import i.e.a.i0.download.scheduler.EnqueueLowTask;
import ad.internal.ViewUtils;
import i.e.a.i0.screenshot.ContentLayout;
import ad.view.internal.common.WeakViewList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class for ad views.
 *
 * This class is responsible for calculating the visible ratio of ads.
 */
public abstract class BaseAdView2 extends FrameLayout {

    static {
        BaseAdView2.class.toString();
    }

    /**
     * This object protects visible-ratio-calculation-related variables including {@link #visible} and {@link #visibleViews}.
     */
    @NonNull
    public final Object lock = new Object();

    /**
     * True if view is in the foreground.
     * If the app is in the background, this value should be set to false.
     * This value is protected by {@link #lock}.
     */
    public boolean visible = true;

    @NonNull
    public final Context context;

    @NonNull
    public final AdInfo2 adData;

    @NonNull
    public final AdController2 controller;

    @NonNull
    public final Handler handler;

    /**
     * List of weak references of views that may overlay on top of the "ad view".
     * These views are not counted as covering the ad when calculating the visible ratio.
     * This value is protected by {@link #lock}.
     */
    @NonNull
    public final WeakViewList<View> visibleViews;

    /**
     * Shared with the controller: visible records whether this view is attached, tracking decides
     * whether attach and detach reach the controller, and host is cast to AdController2.
     */
    @NonNull
    public final VisibilityTracker attachState;

    /**
     * Single child that fills this view; its unscaled width times height is the denominator of the
     * visible ratio.
     */
    @NonNull
    public final ContentLayout contentView;

    // Calls this#setVisible with the window focus state.
    public final ViewTreeObserver.OnWindowFocusChangeListener focusListener;

    /**
     * MOVIE builds a MovieAdView, which also receives adParams, and IMAGE builds an ImageAdView
     * without them; any other creative type throws a RuntimeException carrying the type's value.
     */
    public static BaseAdView2 create(
            @NonNull Context context,
            @NonNull AdParams adParams,
            @NonNull AdInfo2 adData,
            @NonNull VisibilityTracker visibilityTracker,
            AdController2 controller)
            throws b_2 {
        CreativeType creativeType = adData.ad.creativeType;
        switch (creativeType) {
            case MOVIE:
                return new MovieAdView(context, adParams, adData, visibilityTracker, controller);
            case IMAGE:
                return new ImageAdView(context, adData, visibilityTracker, controller);
            default:
                throw new RuntimeException("Unknown CreativeType: " + creativeType.value);
        }
    }

    public BaseAdView2(
            @NonNull Context context,
            @NonNull AdInfo2 adData,
            @NonNull VisibilityTracker visibilityTracker,
            @NonNull AdController2 controller) {
        super(context);
        this.context = context;
        this.adData = adData;
        this.controller = controller;
        // Bound to the main looper, so anything posted through it runs on the UI thread whichever
        // thread constructs the view.
        this.handler = new Handler(Looper.getMainLooper());
        this.visibleViews = new WeakViewList<>();

        this.attachState = visibilityTracker;

        // Starts with 0x0 child layout params; onMeasure replaces them with the measured spec
        // sizes.
        this.contentView = new ContentLayout(
                context, new FrameLayout.LayoutParams(0, 0));
        this.addView(contentView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Registered on attach and removed on detach, so focus changes only reach setVisible while
        // this view is in a window.
        this.focusListener = this::setVisible;
    }

    public final double getVisibleRatio() {

        // Make a defensive copy of visible views and drop the collected references.
        Set<View> visibleViews;
        // Pruning happens under lock, so setVisible and other users of lock never see a
        // half-rewritten list; the traversal below uses only the local set and runs without the
        // lock.
        synchronized (this.lock) {
            if (!this.visible) {
                return 0.0;
            }
            WeakViewList<View> viewList = this.visibleViews;
            visibleViews = new HashSet<>();
            ArrayList<WeakReference<View>> aliveReferences = new ArrayList<>();
            for (WeakReference<View> reference : viewList.references) {
                View view = reference.get();
                if (view != null) {
                    aliveReferences.add(reference);
                    visibleViews.add(view);
                }
            }
            // Keeping only live references stops the list from growing with cleared entries.
            viewList.references = aliveReferences;
        }

        // The view counts as visible only if it is shown on a screen that is on and unlocked,
        // and no view up the hierarchy is fully transparent.
        boolean inForeground = false;
        if (this.isShown()
                && ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                && !((KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()
                && this.getWindowVisibility() == View.VISIBLE) {
            inForeground = true;
            ViewParent current = this;
            // Climbs through View parents until the parent is no longer a View; any ancestor with
            // alpha at or below zero makes the ad count as hidden.
            while (current instanceof View) {
                View view = (View) current;
                if (view.getAlpha() <= 0.0f) {
                    inForeground = false;
                    break;
                }
                current = view.getParent();
            }
        }
        if (!inForeground) {
            return 0.0;
        }

        double result;
        Rect adViewRect = new Rect();

        boolean skipOcclusion = this.adData.config.skipOcclusion;

        int area = this.contentView.getWidth() * this.contentView.getHeight();
        // 1. calculate the visible area (adViewRect)
        if (this.contentView.getGlobalVisibleRect(adViewRect)) {
            if (skipOcclusion) {
                // Only clipping by ancestors and the screen counts here: content 400x300 with a
                // 400x150 visible rect gives 60000 / 120000 = 0.5.
                result = ((double) ViewUtils.area(adViewRect)) / area;
            } else {
                // Starts as the content's on-screen rectangle and only ever shrinks; it stays a
                // single rectangle, so a partly covered region is approximated by its largest
                // uncovered strip.
                Rect intersection = adViewRect;
                double scale = 1;
                View child;
                // At each level the current view's siblings under its parent are examined, then
                // the walk moves to the parent.
                for (child = this.contentView; child != null; child = (View) child.getParent()) {
                    ViewParent parent = child.getParent();

                    // Siblings are not checked under a parent found in visibleViews.
                    if (parent != null && parent instanceof ViewGroup && !visibleViews.contains(parent)) {
                        ViewGroup group = (ViewGroup) parent;

                        boolean isStart = true;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            View sibling = group.getChildAt(i);

                            // siblings after the leaf view are drawn above it
                            if (sibling == child) {
                                isStart = false;
                                continue;
                            }

                            // invisible siblings cover nothing
                            if (!sibling.isShown() || sibling.getAlpha() <= 0) {
                                continue;
                            }

                            // an empty container covers nothing
                            if (sibling instanceof ViewGroup) {
                                if (((ViewGroup) sibling).getChildCount() == 0) {
                                    continue;
                                }
                            }

                            // The sibling is below the leaf view.
                            if (child.getZ() > sibling.getZ()) {
                                continue;
                            }

                            // In the chances of sibling.getZ() == leaf.getZ(), only siblings drawn after the leaf view are used.
                            if (child.getZ() == sibling.getZ() && isStart) {
                                continue;
                            }

                            // views in visibleViews are not counted as covering the ad.
                            if (visibleViews.contains(sibling)) {
                                continue;
                            }

                            Rect siblingRect = new Rect();
                            if (sibling.getGlobalVisibleRect(siblingRect)) {
                                // process intersection area with sibling
                                if (intersection.right > siblingRect.left
                                        && intersection.bottom > siblingRect.top
                                        && siblingRect.right > intersection.left
                                        && siblingRect.bottom > intersection.top) {
                                    // The remaining visible region becomes the largest of up to
                                    // four strips of intersection lying left of, right of, below
                                    // or above the sibling; a sibling covering it fully leaves max
                                    // empty. Example: intersection (0,0,100,100) and sibling
                                    // (0,60,100,100) leave only the top strip (0,0,100,60), area
                                    // 6000.
                                    Rect max = new Rect(0, 0, 0, 0); // empty
                                    if (intersection.left < siblingRect.left) {
                                        max = new Rect(intersection.left, intersection.top, siblingRect.left, intersection.bottom);
                                    }
                                    if (siblingRect.right < intersection.right) {
                                        Rect newArea = new Rect(siblingRect.right, intersection.top, intersection.right, intersection.bottom);
                                        if (ViewUtils.area(max) < ViewUtils.area(newArea)) {
                                            max = newArea;
                                        }
                                    }
                                    if (siblingRect.bottom < intersection.bottom) {
                                        Rect newArea = new Rect(intersection.left, siblingRect.bottom, intersection.right, intersection.bottom);
                                        if (ViewUtils.area(max) < ViewUtils.area(newArea)) {
                                            max = newArea;
                                        }
                                    }
                                    if (intersection.top < siblingRect.top) {
                                        Rect newArea = new Rect(intersection.left, intersection.top, intersection.right, siblingRect.top);
                                        if (ViewUtils.area(max) < ViewUtils.area(newArea)) {
                                            max = newArea;
                                        }
                                    }
                                    intersection = max;
                                }
                            }
                        }
                    }
                    // Global rectangles are in scaled screen pixels while area uses unscaled size,
                    // so scale factors of every view on the path are multiplied in. Content
                    // 200x100 under a parent at scale 0.5 gives area 20000 and scale 0.25; a fully
                    // visible 100x50 rect yields 5000 / 5000 = 1.
                    scale *= child.getScaleX() * child.getScaleY();
                    // Stops at the top View, so the cast in the loop update never receives a
                    // parent that is not a View.
                    if (!(child.getParent() instanceof View)) {
                        break;
                    }
                }
                // A zero size or a scale product at or below zero returns 0 instead of dividing by
                // it.
                if (scale * area <= 0) {
                    result = 0;
                } else {
                    result = ((double) ViewUtils.area(intersection)) / (area * scale);
                }
            }
        } else {
            result = 0;
        }

        // Rounds up to full visibility within threshold: with threshold 0.05, a ratio of 0.96
        // returns 1.0 while 0.94 is returned unchanged.
        if (result + this.adData.config.threshold >= 1.0) {
            return 1.0;
        }
        return result;

    }

    @Override
    @UiThread
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnWindowFocusChangeListener(this.focusListener);
        // Acts only on a change from not visible to visible while tracking is on, so a repeated
        // attach just re-registers the focus listener.
        boolean tryAttach = !this.attachState.visible && this.attachState.tracking;
        this.attachState.visible = true;
        if (tryAttach) {
            AdController2 adController = (AdController2) this.attachState.host;
            BaseAdView2 adView = adController.adRenderer;
            if (adView != null) {
                // The renderer held by the controller receives onAttach, which need not be this
                // same view.
                adView.onAttach();
            }
            // Skipped once the controller is resumed; otherwise a pending loaded ad is queued for
            // download on the scheduler's handler and the wait deadline is set.
            if (!adController.resumed) {
                AdInfo2 adInfo = adController.loadedAd.get();
                if (!adController.paused && adInfo != null) {
                    DownloadScheduler scheduler = adController.assetCache;
                    // The download is queued at most once per controller; paused is
                    // never cleared here.
                    scheduler.handler.post(new EnqueueLowTask(scheduler, adInfo));
                    adController.paused = true;
                }
                if (adController.loadTimeout != null) {
                    long now = SystemClock.uptimeMillis();
                    // Deadline in uptime: a 5000 ms timeout at uptime 120000 gives 125000. Detach
                    // resets it to Long.MAX_VALUE.
                    adController.maxWaitTime = adController.loadTimeout + now;
                }
            }
        }
    }

    /**
     * Called on the controller's renderer from onAttachedToWindow, after the tracker has been
     * marked visible.
     */
    @UiThread
    public abstract void onAttach();

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnWindowFocusChangeListener(this.focusListener);
        // Mirrors attach: only a change from visible to not visible while tracking lifts the wait
        // deadline and then calls onDetach on the renderer.
        boolean tryDetach = this.attachState.visible && this.attachState.tracking;
        this.attachState.visible = false;
        if (tryDetach) {
            AdController2 adController = (AdController2) this.attachState.host;
            adController.maxWaitTime = Long.MAX_VALUE;
            BaseAdView2 adView = adController.adRenderer;
            if (adView != null) {
                adView.onDetach();
            }
        }
    }

    /**
     * Called on the controller's renderer after maxWaitTime has been reset to Long.MAX_VALUE.
     */
    public abstract void onDetach();

    // Cache the measured height and width to be able to determine if the value has changed.
    public int measuredWidthSpec;
    public int measuredHeightSpec;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Raw specs are compared, mode bits included, so a change of mode alone with the same
            // size also rebuilds the params.
            if (this.measuredWidthSpec != widthMeasureSpec || this.measuredHeightSpec != heightMeasureSpec) {
                this.measuredWidthSpec = widthMeasureSpec;
                this.measuredHeightSpec = heightMeasureSpec;
                int newWidth = MeasureSpec.getSize(widthMeasureSpec);
                int newHeight = MeasureSpec.getSize(heightMeasureSpec);
                ContentLayout content = this.contentView;
                // One LayoutParams of the spec sizes, with the mode ignored, is stored on
                // ContentLayout and shared by every current child; AT_MOST 500 and EXACTLY 500
                // both give 500.
                FrameLayout.LayoutParams params = content.childLayoutParams = new FrameLayout.LayoutParams(newWidth, newHeight);
                for (int i = 0; i < content.getChildCount(); i++) {
                    content.getChildAt(i).setLayoutParams(params);
                }
            }
        } catch (Throwable t) {
            // Failures are logged and swallowed so that super.onMeasure still runs; without it no
            // measured dimension would be set and the framework would throw.
            ErrorReporter.logError(t);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public abstract boolean isLoaded();

    /**
     * @return True if this is playing.
     */
    public abstract boolean isPlaying();

    /**
     * @return True if this can play.
     */
    public abstract boolean canPlay();

    /**
     * Stops ad.
     */
    public abstract void stop();

    /**
     * setVisible calls this after every change of visible, including changes delivered by the
     * focus listener.
     */
    @UiThread
    public abstract void refresh();

    /**
     * Clean up resources.
     */
    public abstract void release();

    public abstract int getCurrentPositionMs();

    public abstract int getAdHeight();

    public abstract void setSoundEnabled(final boolean enabled);

    /**
     * The flag is written under lock so getVisibleRatio reads a consistent value; refresh runs
     * after the lock is released, so subclass work does not run while holding it.
     */
    public void setVisible(final boolean visible) {
        synchronized (this.lock) {
            this.visible = visible;
        }
        this.refresh();
    }
}
