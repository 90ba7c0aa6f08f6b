/*
 * Builds and positions the views that surround an ad from a layout spec given in design
 * coordinates: texts, images, HTML snippets in WebViews, cycling images, progress bars, count
 * circles, carousels and the ad view itself. bind must supply the session, assets and callback
 * before anything happens. Layout runs from onMeasure when the measure specs change and from
 * onSizeChanged. Each pass sorts placed objects by z, hides or shows them by their conditions,
 * lazily creates and caches their views, registers new ones with the session's OMID session, and
 * scales their positions to the real size. Touches that land on a visible click region are
 * intercepted and handled by this view.
 */
package ad.view;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.internal.ViewUtils;
import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import ad.playback.core.SizeListener;
import ad.view.internal.common.WeakViewList;
import app.ad.storage.FileCacheSource;
import app.image.loader.CacheEntry;
import app.image.loader.CacheMap;
import app.image.loader.LoadingImageView;
import app.ad.model.Resource;
import i.e.a.i0.v.layout.CustomLayoutClick;
import i.e.a.i0.v.layout.CustomLayoutCondition;
import i.e.a.i0.v.layout.CustomLayoutConfig;
import i.e.a.i0.v.layout.CustomLayoutObjectCarousel;
import i.e.a.i0.v.layout.CustomLayoutObjectCountCircle;
import i.e.a.i0.v.layout.CustomLayoutObjectProgressBar;
import i.e.a.i0.v.layout.CustomLayoutPlacedObject;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import ads.integration.AdIntegrationUtils;
import ad.view.internal.widget.CountCircleView;
import ad.view.internal.widget.ProgressBarView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This view component takes care of the visuals that surround the ad view:
 * texts, images, HTML content, animated images, progress bar, count circle and carousel,
 * placed as specified in the CustomLayout.
 */
public final class AdLayout2 extends FrameLayout implements SizeListener, AdController, AdOwner {

    /**
     * Receives the user actions recognised on this layout; AdEventBridge implements it by
     * forwarding each action to its controller.
     */
    public interface AdCallback {
        void onClick();

        void onMessage(@NonNull String message);

        void onClose();

        void onStop();

        void onSoundToggle();

        void playInFullscreen();

        void onReplay();
    }

    public final @NonNull
    AdLogger logger;
    public final @NonNull Handler mainHandler;
    public final @NonNull Context context;
    // this is for deciding whether to re-layout the assets on rotation etc.
    public int heightSpec, widthSpec;
    /**
     * Design-space description of placed objects and click regions; while it is null, layout, hit
     * testing and touch interception all do nothing.
     */
    public @Nullable CustomLayoutConfig layoutSpec;
    public @Nullable AdCallback listener;
    /**
     * Ad view whose playback state drives the visibility conditions and current time; layout and
     * hit testing return early while it is null, so bind has to run before either does anything.
     */
    public @Nullable BaseAdView2 session;
    /**
     * Supplies the image loader, cache map and timer config that the element views are built from.
     */
    public AdInfo2 assets;
    /**
     * Views built for placed objects, kept so that later layout passes reuse them; a hidden
     * object's view stays in the map while it is detached from this layout, so it can be
     * reattached unchanged.
     */
    public final @NonNull HashMap<CustomLayoutPlacedObject, View> elementViews = new HashMap<>();

    public AdLayout2(@NonNull Context context, @NonNull AdParams params) {
        super(context);
        this.context = context;
        // Handler on the main looper; ImageCycler posts its frame changes through it.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.logger = params.logger;
    }

    /**
     * Wires this layout to an ad: stores the session, assets and callback, makes the view
     * clickable and routes touches to an AdTouchListener built around this layout and the
     * callback. The view is made transparent so the content behind the placed elements shows
     * through.
     */
    public final void bind(BaseAdView2 session, AdInfo2 assets, AdCallback listener) {
        this.session = session;
        this.assets = assets;
        this.listener = listener;
        this.setClickable(true);
        final AdLayoutSpec adLayoutSpec = new AdLayoutSpec(this, listener);
        this.setOnTouchListener(new AdTouchListener(this, adLayoutSpec));
        this.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Maps design-space click rectangles onto the current view size and returns the visible region
     * under the point with the highest zIndex. Example: spec width 320 and view width 640 give
     * scaleX 2, so a click at x 10 with width 50 covers pixels 20 to 120. Returns null when
     * nothing matches or when the spec or session is missing.
     */
    public final @Nullable CustomLayoutClick hitTest(int timeMs, List<CustomLayoutClick> clicks, float x, float y) {
        if (layoutSpec == null || session == null) {
            return null;
        }

        final double scaleX = this.getWidth() / (double) layoutSpec.width;
        final double scaleY = this.getHeight() / (double) layoutSpec.height;
        CustomLayoutClick selectedClick = null;
        for (CustomLayoutClick click : clicks) {
            if (click.condition != null && !isVisible(timeMs, click.condition)) {
                continue;
            }
            // Edges are inclusive, and because of the strict comparison an equal zIndex keeps the
            // region found first in the list.
            if (click.x * scaleX <= x && x <= (click.x + click.width) * scaleX &&
                    click.y * scaleY <= y && y <= (click.y + click.height) * scaleY &&
                    (selectedClick == null || selectedClick.zIndex < click.zIndex)) {
                selectedClick = click;
            }
        }
        return selectedClick;
    }

    /**
     * Forwards the size change to every element view that also listens for size changes, then
     * re-lays out all elements against the view's current width and height.
     */
    @Override
    public final void onSizeChanged(int timeMs, int duration) {
        Iterator<Map.Entry<CustomLayoutPlacedObject, View>> iter = elementViews.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<CustomLayoutPlacedObject, View> entry = iter.next();
            if (entry.getValue() instanceof SizeListener) {
                ((SizeListener) entry.getValue()).onSizeChanged(timeMs, duration);
            }
        }
        layoutElements(timeMs, this.getWidth(), this.getHeight());
    }

    /**
     * Claims the touch stream when the touch point falls in a visible click region, so child views
     * do not receive it and this view's touch listener handles it instead. Any exception is logged
     * and the event is left to the children.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (layoutSpec == null) {
                return false;
            }
            if (session == null) {
                return false;
            }
            int timeMs = session.getCurrentPositionMs();
            CustomLayoutClick selectedClick = hitTest(timeMs, layoutSpec.clicks, event.getX(), event.getY());
            if (selectedClick != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ErrorReporter.logError(e);
            return false;
        }
    }

    /**
     * An element is visible only if its time range, sound and playback criteria all pass; any
     * index outside the handled cases makes it invisible. Without a session nothing is visible.
     */
    public final boolean isVisible(int timeMs, CustomLayoutCondition condition) {
        if (session == null) {
            return false;
        }

        // A missing time range places no restriction on time; index 1 requires a loaded session
        // and index 2 an unloaded one.
        if (condition.timeRange != null) {
            switch (AdTypeHelper.toIndex(condition.timeRange.rangeType)) {
                case 0:
                    break;
                case 1: {
                    if (!session.isLoaded()) {
                        return false;
                    }
                    break;
                }
                case 2: {
                    if (session.isLoaded()) {
                        return false;
                    }
                    break;
                }
                // Start is inclusive and end exclusive: with start 1000 and end 5000 the element
                // shows for times 1000 to 4999, and with no end it stays visible from start
                // onward.
                case 3: {
                    if (condition.timeRange.start == null) {
                        return false;
                    }
                    if (timeMs < condition.timeRange.start) {
                        return false;
                    }
                    if (condition.timeRange.end != null && condition.timeRange.end <= timeMs) {
                        return false;
                    }
                    break;
                }
                // Shown from start onward, but only while the session is not loaded; a missing
                // start hides it.
                case 4: {
                    if (condition.timeRange.start == null) {
                        return false;
                    }
                    if (timeMs < condition.timeRange.start) {
                        return false;
                    }
                    if (session.isLoaded()) {
                        return false;
                    }
                    break;
                }
                default:
                    return false;
            }
        }
        // Index 1 requires the session to report canPlay, index 2 requires it not to.
        switch (AdTypeHelper.toIndex(condition.soundCondition)) {
            case 0:
                break;
            case 1: {
                if (!session.canPlay()) {
                    return false;
                }
                break;
            }
            case 2: {
                if (session.canPlay()) {
                    return false;
                }
                break;
            }
            default:
                return false;
        }
        // Index 1 requires the session to be playing, index 2 requires it to be stopped.
        switch (AdTypeHelper.toIndex(condition.playbackCondition)) {
            case 0:
                break;
            case 1: {
                if (!session.isPlaying()) {
                    return false;
                }
                break;
            }
            case 2: {
                if (session.isPlaying()) {
                    return false;
                }
                break;
            }
            default:
                return false;
        }

        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Re-layout is limited to measure spec changes, such as after a rotation, so repeated
            // measure passes with the same specs do not rebuild the layout.
            if (this.widthSpec != widthMeasureSpec || this.heightSpec != heightMeasureSpec) {
                this.widthSpec = widthMeasureSpec;
                this.heightSpec = heightMeasureSpec;
                final int width = MeasureSpec.getSize(widthMeasureSpec);
                final int height = MeasureSpec.getSize(heightMeasureSpec);
                final int timeMs = session != null ? session.getCurrentPositionMs() : 0;
                layoutElements(timeMs, width, height);
            }
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }
        // super.onMeasure runs even after a caught exception, because the framework needs the
        // measured dimension to be set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Lays out all placed objects for the given time and pixel size. Sizes of zero, a missing
     * session or a missing spec skip the pass entirely.
     */
    public final void layoutElements(int timeMs, int width, int height) {
        if (session == null) {
            return;
        }
        if (layoutSpec == null) {
            return;
        }
        if (width == 0 || height == 0) {
            return;
        }

        // Expected child index of the next placed view; it counts only objects that end up with a
        // view, so it tracks the position the view should hold when z order is respected.
        int objIndex = 0;
        boolean haveViewsBeenReordered = false;

        // sort in increasing order of z
        Collections.sort(layoutSpec.objects, new DepthComparator());

        // Because the objects are sorted by ascending zIndex, later iterations produce views that
        // should sit above earlier ones.
        for (CustomLayoutPlacedObject placed : layoutSpec.objects) {
            View gen = elementViews.get(placed);
            // A hidden element is detached from its parent but stays cached, so it returns when
            // its condition passes again.
            if (placed.condition != null && !isVisible(timeMs, placed.condition)) {
                AdIntegrationUtils.removeFromParent(gen);
                continue;
            }
            // Views are created once per placed object and reused afterwards; an unhandled type or
            // missing data leaves gen null and the object is skipped.
            if (gen == null) {

                switch (AdTypeHelper.toIndex(placed.object.objectType)) {
                    // Running the cycler at once shows the first frame; it then reposts itself on
                    // the main handler for the following frames.
                    case 4: { // animated_image
                        if (placed.object.animatedImage == null) {
                            break;
                        }
                        if (placed.object.animatedImage.images.size() == 0) {
                            break;
                        }
                        FrameLayout container = new FrameLayout(context);
                        gen = container;
                        ImageCycler imageCycler = new ImageCycler(this, placed.object.animatedImage, container);
                        imageCycler.run();
                        break;
                    }
                    case 1: { // image
                        if (placed.object.image == null) {
                            break;
                        }
                        // FIT_XY stretches the image to the exact rectangle computed from the
                        // spec.
                        LoadingImageView imageView = assets.imageLoader.createView(context, placed.object.image);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        gen = imageView;
                        break;
                    }
                    case 2: { // screenshot
                        // the ad view is only placed while it is a child of this layout
                        if (session.getParent() != AdLayout2.this) {
                            break;
                        }
                        // The ad view itself is reused here rather than a new view being created.
                        gen = session;
                        break;
                    }
                    case 3: { // shape
                        if (placed.object.shape == null) {
                            break;
                        }
                        // Builds an HTML page around the shape's markup and loads it into a
                        // WebView.
                        WebView webView = new WebView(context);
                        gen = webView;
                        CacheMap cacheMap = assets.cacheMap;
                        // The viewport width is the value of shape.index in pixels, and the body
                        // markup is shape.slotId.
                        String viewport = String.format("<meta name='viewport' content='width=%dpx' />", placed.object.shape.index);
                        String staticDoc = "<html><head>" +
                                "<meta charset='utf-8' />" +
                                viewport + // width, height
                                "</head><body style='margin:0;padding:0'>" +
                                placed.object.shape.slotId + // html
                                "</body></html>";
                        // The install, back and replay macros are swapped for fixed URLs before
                        // the page loads.
                        staticDoc = staticDoc.replace("{{install-url}}", "https://macro.ads.example/click");
                        staticDoc = staticDoc.replace("{{back-url}}", "https://macro.ads.example/closeDeprecated");
                        staticDoc = staticDoc.replace("{{replay-url}}", "https://macro.ads.example/replay");

                        // Each resource placeholder is replaced by a file URL of its cached copy;
                        // resources with no entry, or whose entry is not available, leave their
                        // placeholder as it is.
                        if (placed.object.shape.resources != null) {
                            for (Resource r : placed.object.shape.resources) {
                                CacheEntry entry = cacheMap.getEntry(r);
                                if (entry == null || entry.isAvailable() == false) {
                                    continue;
                                }
                                FileCacheSource fetcher = (FileCacheSource)entry.fetcher;
                                File file = fetcher.store.getFile(fetcher.id);
                                Result2 result;
                                try {
                                    // getAbsolutePath can throw SecurityException, which is
                                    // wrapped in a failure result instead of escaping.
                                    result = Result2.success(file.getAbsolutePath());
                                } catch (SecurityException e) {
                                    result = Result2.failure(new AdError2(
                                            com.elvovia.ad.internal.t.FIVE_DIRECTORY_GET_ABSOLUTE_PATH_FAILED, e));
                                }
                                String path = result.success ? (String) result.value : null;
                                staticDoc = staticDoc.replace("{{resource:" + r.localPath + "}}", "file://" + path);
                            }
                        }
                        // JavaScript is enabled for the snippet, and wide viewport with overview
                        // mode makes the page fit its declared viewport width; zoom is disabled.
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        settings.setSupportZoom(false);
                        webView.setBackgroundColor(Color.WHITE);
                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        webView.setVerticalScrollbarOverlay(true);
                        // The WebView stays hidden while it is configured and is made visible
                        // again once the page has been handed to it.
                        webView.setVisibility(View.GONE);
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        webView.setOnLongClickListener(new NoOpLongClickListener());
                        webView.setWebViewClient(new AdWebViewClient(this));
                        // The document is loaded from the string with an empty base URL, so the
                        // resource placeholders above must already be absolute file URLs.
                        webView.loadDataWithBaseURL("", staticDoc, "text/html", "UTF-8", "");
                        webView.setVerticalScrollBarEnabled(false);
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        webView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 0: { // text
                        if (placed.object.text == null) {
                            break;
                        }
                        // Line breaks written as <br> become real newlines, since a TextView shows
                        // plain text.
                        String s = placed.object.text.text.replace("<br>", "\n");

                        int gravity = Gravity.CENTER;
                        switch (AdTypeHelper.toIndex(placed.object.text.gravity)) {
                            case 0:
                                gravity = Gravity.CENTER;
                                break;
                            case 1:
                                gravity = Gravity.START;
                                break;
                            case 2:
                                gravity = Gravity.END;
                                break;
                            default:
                                // An unhandled gravity throws out of layoutElements; onMeasure
                                // catches and logs it, while the call from onSizeChanged does not.
                                throw new RuntimeException("Unsupported gravity " + ViewUtils.getAlignmentName(placed.object.text.gravity));
                        }

                        Context context = AdLayout2.this.context;
                        String textColor = placed.object.text.textColorArgb;
                        String backgroundColor = placed.object.text.backgroundColorArgb;
                        boolean renderFrame = placed.object.text.isRenderFrame;
                        boolean isBold = placed.object.text.isShadowEnabled;
                        // the corners are rounded only when no horizontal space is given
                        boolean isRounded = placed.object.text.tvsHackHorizontalSpace == null;

                        TextView textView = new TextView(context);
                        textView.setText(s);
                        textView.setTextColor(AdIntegrationUtils.parseColor(textColor));
                        if (isBold) {
                            textView.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        // The background drawable takes the background colour, gets 5 px rounded
                        // corners when rounding applies, and a 1 px border in the text colour when
                        // a frame is requested.
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(AdIntegrationUtils.parseColor(backgroundColor));
                        if (isRounded) {
                            gradientDrawable.setCornerRadius(5.0f);
                        }
                        if (renderFrame) {
                            gradientDrawable.setStroke(1, AdIntegrationUtils.parseColor(textColor));
                        }
                        textView.setBackground(gradientDrawable);
                        textView.setGravity(gravity);
                        gen = textView;
                        break;
                    }
                    case 5: { // progress_bar
                        CustomLayoutObjectProgressBar progressBar = placed.object.progressBar;
                        if (progressBar == null) {
                            break;
                        }
                        // The progress bar view updates itself through onSizeChanged, which this
                        // layout forwards to every SizeListener element.
                        gen = new ProgressBarView(context, assets.imageLoader, progressBar);
                        break;
                    }
                    case 6: { // count_circle
                        CustomLayoutObjectCountCircle countCircle = placed.object.countCircle;
                        if (countCircle == null) {
                            break;
                        }
                        // The count circle gets the ad's timer config and this layout's logger.
                        gen = new CountCircleView(context, countCircle, assets.config.timer, logger);
                        break;
                    }
                    case 7: { // carousel
                        CustomLayoutObjectCarousel carousel = placed.object.carousel;
                        if (carousel == null) {
                            break;
                        }
                        // Carousel images sit in a horizontal LinearLayout inside a
                        // HorizontalScrollView, so they scroll sideways when wider than the
                        // element.
                        HorizontalScrollView scrollView = new HorizontalScrollView(context);
                        gen = scrollView;
                        if (carousel.backgroundColor != null) {
                            scrollView.setBackgroundColor(AdIntegrationUtils.parseColor(carousel.backgroundColor));
                        }

                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        scrollView.addView(layout, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                        int margin = 16;
                        boolean isFirst = true;
                        for (Resource r : carousel.images) {
                            LoadingImageView imageView = assets.imageLoader.createView(context, r);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setAdjustViewBounds(true);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                            // Images are spaced 16 px apart, with no margin before the first, so
                            // three images get two gaps.
                            if (!isFirst) {
                                params.leftMargin = margin;
                            }
                            isFirst = false;
                            layout.addView(imageView, params);
                        }
                        break;
                    }
                }

                if (gen != null) {
                    // Objects whose raw objectType is 3 are neither cached nor registered here.
                    boolean isNotScreenshot = placed.object.objectType != 3;
                    if (isNotScreenshot) {
                        // remember the view and report it to OMID as a friendly obstruction
                        elementViews.put(placed, gen);
                        BaseAdView2 adView = session;

                        int friendlyObstructionType = placed.opacity;
                        boolean isNewView;
                        // The session's visible view list is shared with other code through
                        // adView.lock, so it is pruned and updated under that lock.
                        synchronized (adView.lock) {
                            // drop the cleared references and check whether the view is already registered
                            WeakViewList visibleViews = adView.visibleViews;
                            HashSet<Object> registeredViews = new HashSet<>();
                            ArrayList liveReferences = new ArrayList();
                            Iterator iterator = visibleViews.references.iterator();
                            while (iterator.hasNext()) {
                                WeakReference reference = (WeakReference) iterator.next();
                                Object registeredView = reference.get();
                                if (registeredView != null) {
                                    liveReferences.add(reference);
                                    registeredViews.add(registeredView);
                                }
                            }
                            // Cleared weak references are dropped, so the list keeps only views
                            // that still exist.
                            visibleViews.references = liveReferences;
                            boolean viewWasAlreadyThere = registeredViews.contains(gen);
                            // No registration is made when the ad's config mode is 2 and the
                            // object's opacity value is 0.
                            boolean isCTAInBoostMode = adView.adData.config.mode == 2 && friendlyObstructionType == 0;

                            isNewView = !(viewWasAlreadyThere || isCTAInBoostMode);
                            if (isNewView) {
                                adView.visibleViews.references.add(new WeakReference<>(gen));
                            }
                        }

                        // The OMID call is made outside the lock, once the view has been recorded
                        // as new.
                        if (isNewView) {
                            OmidSession omidSession = adView.adData.omidSession;
                            // Registration needs an OMID session and a non-zero opacity value; the
                            // purpose passed to addFriendlyObstruction is chosen from that value's
                            // index.
                            if (omidSession != null && friendlyObstructionType != 0) {
                                Result2 result = null;
                                switch (AdTypeHelper.toIndex(friendlyObstructionType)) {
                                    case 0: {
                                        // video controls
                                        result = OmidReflection.invokeOmid(OmidReflection.addFriendlyObstructionMethod, void.class, omidSession.target, gen,
                                                OmidReflection.videoControlsPurpose, null);
                                        break;
                                    }
                                    case 1: {
                                        // close button
                                        result = OmidReflection.invokeOmid(OmidReflection.addFriendlyObstructionMethod, void.class, omidSession.target, gen,
                                                OmidReflection.closeAdPurpose, null);
                                        break;
                                    }
                                    case 2: {
                                        // not visible (e.g., spacers)
                                        result = OmidReflection.invokeOmid(OmidReflection.addFriendlyObstructionMethod, void.class, omidSession.target, gen,
                                                OmidReflection.notVisiblePurpose, null);
                                        break;
                                    }
                                    case 3: {
                                        // other
                                        result = OmidReflection.invokeOmid(OmidReflection.addFriendlyObstructionMethod, void.class, omidSession.target, gen,
                                                OmidReflection.otherPurpose, null);
                                        break;
                                    }
                                    default: {
                                        AdLogger.log(String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s",
                                                com.elvovia.ad.internal.t.ENUM_UNKNOWN_FRIENDLY_OBSTRUCTION_TYPE.name(), "null",
                                                Log.getStackTraceString(null), "null"));
                                        break;
                                    }
                                }
                                // A failed reflective call is reported through the OMID session's
                                // dispatcher, and layout continues.
                                if (result != null && result.success == false) {
                                    ViewUtils.logEvent(omidSession.dispatcher, result.error);
                                }
                            }
                        }
                    }
                }
            }

            if (gen != null) {
                // Design coordinates scale with integer math: placed x 100 in a 320-wide spec on a
                // 960-pixel view gives 300 pixels, and any remainder is dropped.
                int widthSize = placed.width * width / layoutSpec.width;
                int heightSize = placed.height * height / layoutSpec.height;
                int x = placed.x * width / layoutSpec.width;
                int y = placed.y * height / layoutSpec.height;
                if (placed.object.objectType == 1) {
                    // this is a text object
                    TextView plaintextObjectView = (TextView)gen;
                    if (placed.object.text == null) {
                        continue;
                    }
                    // When horizontal space is set, it is scaled like x and used as left and right
                    // padding, and the text is centred vertically with its own horizontal gravity.
                    Float horizontalSpace = placed.object.text.tvsHackHorizontalSpace != null ? (float) placed.object.text.tvsHackHorizontalSpace * width / layoutSpec.width : null;
                    if  (horizontalSpace != null) {
                        plaintextObjectView.setPadding(horizontalSpace.intValue(), 0, horizontalSpace.intValue(), 0);
                        int gravity = Gravity.CENTER;
                        switch (AdTypeHelper.toIndex(placed.object.text.gravity)) {
                            case 0:
                                gravity = Gravity.CENTER;
                                break;
                            case 1:
                                gravity = Gravity.START;
                                break;
                            case 2:
                                gravity = Gravity.END;
                                break;
                        }
                        plaintextObjectView.setGravity(gravity | Gravity.CENTER_VERTICAL);
                        // The width then wraps the text plus padding instead of using the spec
                        // width.
                        widthSize = LayoutParams.WRAP_CONTENT;
                    }
                    // The font size scales with width: 12 in a 320-wide spec on a 960-pixel view
                    // becomes 36 pixels.
                    Float fontSize = placed.object.text.fontSize != null ? (float) placed.object.text.fontSize * width / layoutSpec.width : null;
                    if (fontSize != null) {
                        plaintextObjectView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    }
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthSize, heightSize);
                params.leftMargin = x;
                params.topMargin = y;

                // New views are added with the computed params; views already in this layout are
                // updated in place.
                boolean alreadyAdded = placed.object.objectType == 3 || gen.getParent() == AdLayout2.this;
                if (alreadyAdded == false) {
                    // the element is not a child yet, so it is added here
                    addView(gen, params);
                } else {
                    ViewGroup.LayoutParams prevParams = gen.getLayoutParams();
                    // the element is already a child of this layout
                    FrameLayout.LayoutParams finalParams = (FrameLayout.LayoutParams) prevParams;
                    // Params are reset only when they differ, because setting them requests
                    // another layout pass.
                    boolean needUpdateLayout = params.width != finalParams.width ||
                            params.height != finalParams.height ||
                            params.leftMargin != finalParams.leftMargin ||
                            params.topMargin != finalParams.topMargin;
                    // if there is any difference between the actual view and what it should be, fix it
                    if (needUpdateLayout) {
                        gen.setLayoutParams(params);
                    }
                    // ensure the z order is what the layout wants it to be:
                    // once a view is out of place, it and every later view are brought to the front
                    if (haveViewsBeenReordered == false && indexOfChild(gen) != objIndex) {
                        haveViewsBeenReordered = true;
                    }
                    if (haveViewsBeenReordered) {
                        bringChildToFront(gen);
                    }
                }
                // Only placed views advance the index, so hidden or unbuilt objects do not shift
                // the expected positions.
                objIndex += 1;
            }
        }
    }
}
