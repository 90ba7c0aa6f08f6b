package sdk.auction;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ironSource SDK's banner layout, which no registry serves: a view of a size
 * that can be destroyed once.
 */
public class BannerAd extends FrameLayout {
    public final AdSize2 size;
    private boolean destroyed;

    public BannerAd(Activity activity, AdSize2 size) {
        super(activity);
        this.size = size;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
