/*
 * Serves Ad Manager banners through AdMob mediation as a custom-event banner. requestBannerAd
 * stores AdMob's listener, creates an AdManagerAdView for the given unit ID and loads it with
 * optional area targeting. The view's listener then forwards the outcome to the stored listener.
 * onDestroy destroys the view, which stays null until a request has been made.
 */
package jp.co.miletro.ggm.android.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;

@Keep
public class DfpBannerAdapter implements CustomEventBanner {
    /**
     * Assigned in requestBannerAd; the callbacks skip reporting while it is null.
     */
    private CustomEventBannerListener mCustomEventBannerListener;

    private AdManagerAdView adManagerAdView;

    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(final LoadAdError error) {
            if (mCustomEventBannerListener != null) {
                // The Ad Manager error object is forwarded unchanged rather than mapped to a
                // numeric code.
                mCustomEventBannerListener.onAdFailedToLoad(error);
            }
        }

        @Override
        public void onAdLoaded() {
            // The loaded view itself is returned to AdMob for display.
            if(mCustomEventBannerListener != null)
                mCustomEventBannerListener.onAdLoaded(adManagerAdView);
        }
    };

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {
        // Guards against onDestroy being called before any request.
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
        }
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener,
                                String bannerId, final AdSize adSize,
                                MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

        this.mCustomEventBannerListener = customEventBannerListener;

        adManagerAdView = new AdManagerAdView(context);
        adManagerAdView.setAdUnitId(bannerId);
        // The size is always the standard banner, whatever adSize AdMob passed in.
        adManagerAdView.setAdSizes(AdSize.BANNER);
        // Attached before loadAd so that the load outcome reaches the stored listener.
        adManagerAdView.setAdListener(mAdListener);

        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adManagerAdView.setLayoutParams(layoutParams);

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // The area code comes from the user settings singleton and is sent as a string only when
        // it is positive; for example, 13 becomes area=13, while 0 or any negative value adds no
        // targeting.
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        if(areaCode > 0) builder.addCustomTargeting("area", String.valueOf(areaCode));
        adManagerAdView.loadAd(builder.build());
    }
}
