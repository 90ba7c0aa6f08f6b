/*
 * Full-screen overlay that holds the ad player inside an AdLayout2, a background image chosen by
 * orientation, and optional close, skip and end-card overlays. attachViews must run first: it
 * binds the layout, moves the player view into it under the holder's lock, adds the background and
 * the layout, and builds the overlays. Each measure pass with new specs picks the portrait or
 * landscape layout spec, fits the layout by aspect ratio and rebuilds the overlays. The layout's
 * callbacks go to the controller, which is reached by casting the listener to OverlayController
 * and its controller to AdController2.
 */
package ad.view;

import ad.playback.core.internal.state.AdInfo2;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.AdActivity;

import ad.playback.core.AdEventDispatcher;
import ad.playback.core.ContextHolder;
import ad.playback.core.SizeListener;
import ad.volume.EventQueue;
import ads.integration.AdIntegrationUtils;
import app.image.loader.ImageLoader;
import app.ad.model.Resource;
import app.ads.creative.AdCreative;
import app.ads.creative.AdDetailsA;
import app.ads.creative.AdDetailsB;
import app.ads.creative.AdGroup;
import app.ads.creative.AdVariant;
import app.ads.creative.AdBinding;
import i.e.a.i0.v.layout.CustomLayoutConfig;
import i.e.a.i0.v.layout.CustomLayoutPlacedObject;

import java.util.HashSet;
import java.util.Map;

public final class AdOverlayLayout extends FrameLayout implements SizeListener, AdLayout2.AdCallback {
    static {
        AdOverlayLayout.class.toString();
    }

    public final BaseAdView2 presenter;
    public final ContextHolder adSession;
    public final OverlayConfig config;

    public final AdViewHolder viewHolder;
    @NonNull public final OverlayListener listener;
    public final AdInfo2 adData;

    /**
     * The end-card view that is shown while sound is off.
     */
    @Nullable public View secondOverlay;
    /**
     * Created by refreshOverlays only when an end card is configured; updateOverlayVisibility
     * returns early while this is null.
     */
    @Nullable public FrameLayout overlayContainer = null;
    public final AdLayout2 adLayout;
    /**
     * Replaced by the loader's view whenever a background image is configured.
     */
    @Nullable public ImageView imageView;
    public final ImageLoader loader;

    public final Activity activity;
    /**
     * Its current state tells updateOverlayVisibility whether sound is on.
     */
    @NonNull public final EventQueue stateProvider;

    public AdOverlayLayout(
            @NonNull final AdActivity activity,
            @NonNull final AdParams adParams,
            @NonNull final BaseAdView2 presenter,
            @NonNull final AdInfo2 adData,
            @NonNull final OverlayConfig config,
            @NonNull final AdViewHolder viewHolder,
            @NonNull final OverlayListener listener,
            @NonNull final EventQueue stateProvider) {
        super(activity);

        this.activity = activity;
        this.presenter = presenter;
        this.adData = adData;
        this.config = config;
        this.adSession = adParams.contextHolder;

        this.viewHolder = viewHolder;

        this.listener = listener;
        this.stateProvider = stateProvider;

        this.adLayout = new AdLayout2(activity, adParams);
        // This plain view is kept only until attachViews finds a background image.
        this.imageView = new ImageView(activity);

        this.loader = adData.imageLoader;
    }

    /**
     * Shared MATCH_PARENT params, reused for each end-card view added to the container.
     */
    @NonNull public final FrameLayout.LayoutParams fullSizeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Overlay views currently added through addOverlayView. refreshOverlays removes them and
     * clears this set before rebuilding.
     */
    public final HashSet<View> overlayViews = new HashSet<>();
    /**
     * The end-card view that is shown while sound is on.
     */
    @Nullable public View firstOverlay;

    public void attachViews() {
        // Passes this overlay as the third argument, so the layout can reach the AdCallback
        // methods below.
        adLayout.bind(presenter, adData, this);

        // move the player view into this ad layout
        final AdViewHolder holder = this.viewHolder;
        final AdLayout2 layout = this.adLayout;
        // The holder lock guards container. The player is moved only when it is not already in
        // this layout, so a repeated call does not re-parent it.
        synchronized (holder.lock) {
            if (holder.container != layout) {
                holder.container = layout;
                // The player must first leave any previous parent, because addView throws when a
                // child already has one.
                AdIntegrationUtils.removeFromParent(holder.adView);
                final BaseAdView2 player = holder.adView;
                layout.addView(player);
                // When a spec is already known, the elements are placed at once for the player's
                // current position.
                if (layout.layoutSpec != null) {
                    layout.layoutElements(player.getCurrentPositionMs(), layout.getWidth(), layout.getHeight());
                }
            }
        }
        final Resource backgroundImage;
        // Orientation is judged from this view's current size. Before layout both sides are 0, so
        // the portrait image is chosen.
        if(this.getWidth() > this.getHeight()) {
            backgroundImage = config.landscapeImage;
        } else {
            backgroundImage = config.portraitImage;
        }
        if(backgroundImage != null) {
            this.imageView = loader.createView(activity, backgroundImage);
            addView(this.imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Added at 0×0; onMeasure later gives it the fitted size from createLayoutParams.
        addView(this.adLayout, new LayoutParams(0, 0, Gravity.CENTER));

        refreshOverlays();
    }

    public void refreshOverlays() {
        // Each old overlay's animation has its listener detached before it is cancelled, so
        // cancelling does not call back into a view that is being removed.
        for(final View v : this.overlayViews) {
            final Animation animation = v.getAnimation();
            if(animation != null) {
                animation.setAnimationListener(null);
                animation.cancel();
            }
            v.clearAnimation();
            AdIntegrationUtils.removeFromParent(v);
        }
        this.overlayViews.clear();

        final AdCreative closeButton = this.config.closeButtonSpec;
        // A button is added only when its spec exists and buildAdView returns a view; a null view
        // is skipped silently.
        if(closeButton != null) {
            final View screenshot = AdIntegrationUtils.buildAdView(this.activity, this.loader, closeButton.media);
            if (screenshot != null) {
                screenshot.setOnClickListener(new CloseClickListener(this));
                addOverlayView(screenshot, closeButton.binding, closeButton.index);
            }
        }

        final AdVariant skipButton = this.config.skipButtonSpec;
        if (skipButton != null) {
            final View overlay = AdIntegrationUtils.buildAdView(this.activity, this.loader, skipButton.media);
            if (overlay != null) {
                overlay.setOnClickListener(new SkipClickListener(this));
                addOverlayView(overlay, skipButton.binding, skipButton.index);
            }
        }

        final AdGroup endCard = this.config.endCardSpec;
        if(endCard != null) {
            // The end card builds two candidate views from the main and preview media, plus one
            // shared container that receives clicks.
            this.firstOverlay = AdIntegrationUtils.buildAdView(this.activity, this.loader, endCard.media);
            this.secondOverlay = AdIntegrationUtils.buildAdView(this.activity, this.loader, endCard.previewMedia);
            this.overlayContainer = new FrameLayout(this.activity);

            // This call has to come after the container is created, because it returns early while
            // the container is null.
            updateOverlayVisibility();

            this.overlayContainer.setOnClickListener(new OverlayClickListener(this));

            // The container, not the inner views, is what gets positioned and tracked in
            // overlayViews.
            addOverlayView(this.overlayContainer, endCard.binding, endCard.index);
        }
    }

    /**
     * Each callback below casts the listener to OverlayController and its controller to
     * AdController2, so any other type throws ClassCastException. This one toggles sound on the
     * controller.
     */
    @Override
    public void onSoundToggle() {
        ((AdController2) ((OverlayController) this.listener).controller).toggleSound();
    }

    @Override
    public void onStop() {
        // Stops the controller's renderer when there is one; with no renderer nothing happens.
        final BaseAdView2 adView = ((AdController2) ((OverlayController) this.listener).controller).adRenderer;
        if (adView != null) {
            adView.stop();
        }
    }

    @Override
    public void onClick() {
        // The Boolean is unboxed here, before the finished and overlay checks run.
        final boolean visible = this.config.visible;
        final OverlayController overlayController = (OverlayController) this.listener;
        // The click is ignored once the overlay controller has finished or when the controller has
        // no active overlay. When the config is visible, an AfterClickRunnable is posted to the
        // main handler after the click.
        if (!overlayController.finished.get()) {
            final AdController2 controller = (AdController2) overlayController.controller;
            if (controller.overlay != null) {
                controller.click();
                if (visible) {
                    controller.mainHandler.post(new AfterClickRunnable(controller));
                }
            }
        }
    }

    /**
     * The position is read before the ad view is released and is reported with the replay.
     * Nothing happens once finished or when no overlay is active.
     */
    @Override
    public void onReplay() {
        final OverlayController overlayController = (OverlayController) this.listener;
        if (!overlayController.finished.get()) {
            final AdController2 controller = (AdController2) overlayController.controller;
            final OverlayController activeOverlay = controller.overlay;
            if (activeOverlay != null) {
                // The active overlay is dismissed before the position is read and the renderer is
                // released.
                activeOverlay.dismiss();
                final int position = controller.getPosition();
                final BaseAdView2 adView = controller.adRenderer;
                if (adView != null) {
                    adView.release();
                }
                final AdEventDispatcher eventListener = controller.session;
                if (eventListener != null) {
                    // The replay is reported with the captured position and the controller's
                    // maxProgress value.
                    eventListener.postReplay(true, position, controller.maxProgress);
                }
            }
        }
    }

    /**
     * The message text is passed to the controller as the URL to open.
     */
    @Override
    public void onMessage(@NonNull final String message) {
        ((AdController2) ((OverlayController) this.listener).controller).openUrl(message);
    }

    /**
     * Closes the controller's full-screen presentation.
     */
    @Override
    public void onClose() {
        ((AdController2) ((OverlayController) this.listener).controller).closeFullScreen();
    }

    /**
     * Specs from the last measure pass that was handled. A pass with identical specs skips the
     * spec switch, the parameter update and the overlay rebuild.
     */
    public int cachedWidthSpec;
    public int cachedHeightSpec;

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        try {
            if(this.cachedWidthSpec != widthMeasureSpec || this.cachedHeightSpec != heightMeasureSpec) {
                this.cachedWidthSpec = widthMeasureSpec;
                this.cachedHeightSpec = heightMeasureSpec;

                final int screenWidthLogical = MeasureSpec.getSize(widthMeasureSpec);
                final int screenHeightLogical = MeasureSpec.getSize(heightMeasureSpec);

                final AdLayout2 layout = this.adLayout;
                final CustomLayoutConfig oldConfig = layout.layoutSpec;
                // Landscape is chosen only when the width is strictly greater, so a square size
                // counts as portrait.
                final CustomLayoutConfig newConfig = screenWidthLogical > screenHeightLogical ? this.config.landscapeSize : this.config.portraitSize;

                // The configs are compared by reference. When no landscape layout was given, both
                // are the same object, so rotating drops nothing.
                if (oldConfig != newConfig) {
                    layout.layoutSpec = newConfig;
                    // drop the views placed for the previous layout
                    for (final Map.Entry<CustomLayoutPlacedObject, View> entry : layout.elementViews.entrySet()) {
                        // The placed element views belong to the old spec, so they are detached
                        // from their parents and the map is emptied.
                        AdIntegrationUtils.removeFromParent(entry.getValue());
                    }
                    layout.elementViews.clear();
                }
                // The layout's size is computed from the new spec, because createLayoutParams
                // reads layoutSpec, which was just set.
                this.adLayout.setLayoutParams(createLayoutParams(screenWidthLogical, screenHeightLogical));

                // The overlays are rebuilt so that addOverlayView recomputes their sizes and
                // gravity.
                refreshOverlays();
            }
        } catch (final Throwable e) {
            // Errors are logged, and super.onMeasure still runs to set the measured size.
            ErrorReporter.logError(e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(final int parentWidthLogical, final int parentHeightLogical) {
        // Forwards the parent's new logical size to the ad layout unchanged.
        this.adLayout.onSizeChanged(parentWidthLogical, parentHeightLogical);
    }

    // fits the ad layout into the given size, keeping its aspect ratio
    @NonNull public FrameLayout.LayoutParams createLayoutParams(final int parentWidthLogical, final int parentHeightLogical) {
        final CustomLayoutConfig layoutSpec = this.adLayout.layoutSpec;
        // Without a spec the layout gets 0×0 and takes up no space.
        if(layoutSpec == null) {
            return new FrameLayout.LayoutParams(0,0);
        }

        // This compares spec height/width with parent height/width by cross-multiplying. For
        // example, a 16:9 spec in 1080×1920 gives 9×1080 = 9720 < 16×1920 = 30720, so the width is
        // filled and the result is 1080×(9×1080/16) = 1080×607, centred. A wider parent fills the
        // height instead.
        return layoutSpec.height * parentWidthLogical < layoutSpec.width * parentHeightLogical ?
                new FrameLayout.LayoutParams(parentWidthLogical, layoutSpec.height * parentWidthLogical / layoutSpec.width, Gravity.CENTER) :
                new FrameLayout.LayoutParams(layoutSpec.width * parentHeightLogical / layoutSpec.height, parentHeightLogical, Gravity.CENTER);
    }

    @Override
    public void playInFullscreen() {
        // Apart from the log line, this follows exactly the same path as onClick.
        final boolean visible = this.config.visible;
        final OverlayController overlayController = (OverlayController) this.listener;
        AdLogger.log("PLAY_IN_FULLSCREEN feature is currently not supported (ResizableFullScreen).");
        if (!overlayController.finished.get()) {
            final AdController2 controller = (AdController2) overlayController.controller;
            if (controller.overlay != null) {
                controller.click();
                if (visible) {
                    controller.mainHandler.post(new AfterClickRunnable(controller));
                }
            }
        }
    }

    /**
     * Shows the first overlay while the sound is on, and the second otherwise; the other
     * one is removed first. A view is added only when it has no parent, so repeated calls never
     * add it twice. A null overlay leaves the container empty.
     */
    public void updateOverlayVisibility() {
        // Also does nothing without an end-card spec, which is always the case for configs built
        // from AdDetailsB.
        if(this.overlayContainer == null || this.config.endCardSpec == null) {
            return;
        }
        if(this.stateProvider.current().isSoundEnabled()) {
            AdIntegrationUtils.removeFromParent(this.secondOverlay);
            if(this.firstOverlay != null) {
                final View v = this.firstOverlay;
                if (v.getParent() == null) {
                    this.overlayContainer.addView(v, fullSizeParams);
                }
            }
        } else {
            AdIntegrationUtils.removeFromParent(this.firstOverlay);
            if(this.secondOverlay != null) {
                final View v = this.secondOverlay;
                if (v.getParent() == null) {
                    this.overlayContainer.addView(v, fullSizeParams);
                }
            }
        }
    }

    public void addOverlayView(final View v, final AdBinding spec, final int placement) {
        // Orientation here is read from the session context's resource configuration, while
        // onMeasure decides orientation by comparing width and height.
        final int orientationNumber = this.adSession.context.getResources().getConfiguration().orientation;
        final boolean portrait = orientationNumber == Configuration.ORIENTATION_PORTRAIT;
        // Only the session width feeds the size; the height of the overlay follows from that
        // width.
        final int screenWidth = this.adSession.getWidth();
        this.adSession.getHeight();
        final int overlayWidth;
        final double heightRatio;
        if (portrait) {
            // The width is the screen width times the ratio, truncated to int, and the height is
            // that width times the height ratio. For example, width 1080 with ratios 0.1 and 1.0
            // gives 108×108.
            overlayWidth = (int) (screenWidth * spec.portraitWidth);
            heightRatio = spec.portraitHeight;
        } else {
            overlayWidth = (int) (screenWidth * spec.landscapeWidth);
            heightRatio = spec.landscapeHeight;
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(overlayWidth, (int) (overlayWidth * heightRatio));
        // Placement codes 2 to 10 map to the four corners, the four edge centres and the centre.
        // Any other value leaves gravity unset, so FrameLayout's default placement applies.
        switch(placement) {
            case 2:
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 3:
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 4:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case 6:
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 7:
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 8:
                layoutParams.gravity = Gravity.CENTER;
                break;
            case 9:
                layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case 10:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            default:
                break;
        }
        // Tracked so that the next refreshOverlays can detach the view again.
        this.overlayViews.add(v);
        v.setLayoutParams(layoutParams);
        addView(v);
    }

    /**
     * Overlay settings read from one of two spec types. A missing landscape layout or landscape
     * image falls back to the portrait one, so the landscape fields are filled whenever the
     * portrait ones are.
     */
    public static final class OverlayConfig {
        @NonNull public final int position;
        @NonNull public final Boolean visible;

        @Nullable public final AdCreative closeButtonSpec;
        @Nullable public final AdVariant skipButtonSpec;
        @Nullable public final AdGroup endCardSpec;

        @NonNull public final CustomLayoutConfig portraitSize;
        @NonNull public final CustomLayoutConfig landscapeSize;

        @Nullable public final Resource portraitImage;
        @Nullable public final Resource landscapeImage;

        public OverlayConfig(@NonNull final AdDetailsA spec) {
            this.position = spec.index;
            this.visible = spec.enabled;

            this.closeButtonSpec = spec.creative;
            this.skipButtonSpec = spec.variant;
            this.endCardSpec = spec.group;

            this.portraitSize = spec.layout;
            this.landscapeSize = spec.endCardLayout != null ? spec.endCardLayout : this.portraitSize;

            this.portraitImage = spec.resource;
            this.landscapeImage = spec.endCardResource != null ? spec.endCardResource : this.portraitImage;
        }

        public OverlayConfig(@NonNull final AdDetailsB spec) {
            this.position = spec.index;
            this.visible = spec.enabled;

            this.closeButtonSpec = spec.creative;
            this.skipButtonSpec = spec.variant;
            // This spec type carries no end card, so refreshOverlays never builds the end-card
            // container for it.
            this.endCardSpec = null;

            this.portraitSize = spec.layout;
            this.landscapeSize = spec.overlayLayout != null ? spec.overlayLayout : this.portraitSize;

            this.portraitImage = spec.resource;
            this.landscapeImage = spec.overlayResource != null ? spec.overlayResource : this.portraitImage;
        }
    }

    /**
     * Carries no methods itself; every callback above casts it to OverlayController.
     */
    public interface OverlayListener {
    }
}
