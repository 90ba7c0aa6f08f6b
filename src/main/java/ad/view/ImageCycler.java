/*
 * Cycles the frames of an animated image element inside a container view, showing one frame at a
 * time. Each execute shows the frame at index, advances the index and reposts itself on the
 * owner's main handler after periodMs. Frame views are created lazily through the owner's image
 * loader and cached per index. A repeated animation wraps around and keeps going; otherwise the
 * cycle stops after the last frame.
 */
package ad.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ad.model.Resource;
import i.e.a.i0.v.layout.CustomLayoutObjectAnimatedImage;
import ads.integration.AdIntegrationUtils;

public final class ImageCycler extends GuardedRunnable {

    public final CustomLayoutObjectAnimatedImage elementSpec;
    public final AdLayout2 owner;
    public final FrameLayout container;
    /**
     * One slot per frame, filled the first time that frame is shown and reused on later loops.
     */
    public final ImageView[] imageViews;
    public int index;

    public ImageCycler(AdLayout2 owner, CustomLayoutObjectAnimatedImage elementSpec, FrameLayout container) {
        this.owner = owner;
        this.elementSpec = elementSpec;
        this.container = container;
        this.imageViews = new ImageView[elementSpec.images.size()];
        this.index = 0;
    }

    @Override
    public final void execute() {
        // The frame view is built on first use, so only frames that are reached are loaded.
        ImageView v = imageViews[index];
        if (v == null && elementSpec.images.size() > index) {
            Resource r = elementSpec.images.get(index);
            v = owner.assets.imageLoader.createView(owner.context, r);
            imageViews[index] = v;
        }
        // Existing children are removed so that the new frame replaces the previous one.
        for (int i = 0; i < container.getChildCount(); i++) {
            AdIntegrationUtils.removeFromParent(container.getChildAt(i));
        }
        container.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        index += 1;
        // With 3 frames, index reaches 3 after the last one; a repeated animation resets it to 0,
        // and otherwise the check below stops rescheduling.
        if (index >= elementSpec.images.size()) {
            if (elementSpec.repeated) {
                index = 0;
            }
        }
        if (index < elementSpec.images.size()) {
            owner.mainHandler.postDelayed(this, elementSpec.periodMs);
        }
    }
}
