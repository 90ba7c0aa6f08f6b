/*
 * Stand-in for the ironSource SDK's pending demand-only banner request, which no registry serves: the
 * placement, activity and banner view ads.integration.AdIntegrationUtils.loadBanner sets, and its check.
 */
package thirdparty.adnetwork.mediation.banner;

import android.app.Activity;

import app.banner.BannerView;
import thirdparty.adnetwork.mediation.diagnostics.SdkError;

public class BannerRequest {
    public final String placement;
    public Activity activity;
    public BannerView bannerView;

    public BannerRequest(String placement) {
        this.placement = placement;
    }

    /** Null when the request can be loaded, else why not. */
    public SdkError validate() {
        if (bannerView == null) {
            return new SdkError(510, "Banner load failed: banner view is null");
        }
        if (placement == null || placement.isEmpty()) {
            return new SdkError(510, "Banner load failed: placement name is empty");
        }
        return null;
    }
}
