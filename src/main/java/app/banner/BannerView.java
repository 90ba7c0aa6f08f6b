/*
 * A FrameLayout that holds a banner's activity, requested size, placement name and showing flag.
 * It also creates a BannerLoadNotifier, through which load failures reach the app's
 * BannerLoadListener.
 */
package app.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronLog;

import sdk.auction.AdSize2;

public class BannerView extends FrameLayout {

    public String placementName;
    /**
     * BannerManager.loadBanner checks this flag: a rejected load on a view that is showing
     * produces no failure callback.
     */
    public boolean isShowing = false;
    public Activity activity;
    public AdSize2 size;
    /**
     * The notifier is created in the constructor and never replaced here, so setting a listener
     * swaps the notifier's callback rather than the notifier itself.
     */
    public BannerLoadNotifier listener;

    public BannerLoadListener getBannerDemandOnlyListener() {
        return listener.callback;
    }

    public void setBannerDemandOnlyListener(BannerLoadListener bannerListener) {
        IronLog.API.info();
        this.listener.callback = bannerListener;
    }

    public BannerView(Activity activity, AdSize2 adSize) {
        super(activity);
        this.activity = activity;
        // A null size falls back to AdSize2.DEFAULT, so getSize never returns null.
        this.size = adSize != null ? adSize : AdSize2.DEFAULT;

        listener = new BannerLoadNotifier();
    }

    public Activity getActivity() {
        return activity;
    }

    public View getBannerView() {
        return null;
    }

    public BannerLoadNotifier getListener() {
        return listener;
    }

    public String getPlacementName() {
        return placementName;
    }

    public AdSize2 getSize() {
        return size;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }
}
