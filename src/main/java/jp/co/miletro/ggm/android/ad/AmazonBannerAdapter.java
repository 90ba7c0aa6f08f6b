/*
 * Serves Amazon 320x50 banners to AdMob mediation as a custom-event banner. requestBannerAd stores
 * AdMob's listener, registers the app key, builds an AdLayout and starts the load. The anonymous
 * Amazon listener then reports success or a mapped error code back to AdMob. Because both
 * callbacks read the stored listener and view, requestBannerAd must run first, and onDestroy
 * releases the view it created.
 */
package jp.co.miletro.ggm.android.ad;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.RegistrationInfo;
import com.amazon.device.ads.WebUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

@Keep
public class AmazonBannerAdapter implements CustomEventBanner {
    public static final String TAG = "AmazonBannerAdapter";
    /**
     * Set only by requestBannerAd; while it is null, the Amazon callbacks drop their events.
     */
    private CustomEventBannerListener mCustomEventBannerListener;

    /**
     * Created once per accepted request and handed to AdMob as the banner view; it stays null if
     * the request was rejected by size.
     */
    private AdLayout mAmazonAdView;

    /**
     * Only load success and load failure are forwarded, while expand and collapse are ignored.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdExpanded(Ad ad) {}

        @Override
        public void onAdCollapsed(Ad ad) {}

        @Override
        public void onAdFailedToLoad(final Ad ad, final AdError error) {
            // A failure that arrives before any listener is stored is discarded.
            if (mCustomEventBannerListener == null) {
                return;
            }

            // Amazonのエラーコードを序数でAdMobのエラーコードに変換する
            switch (error.getCode().ordinal()) {
                // The mapping follows the declaration order of Amazon's error-code enum: ordinals
                // 0 and 1 become a network error, 2 no fill, 3 internal and 4 invalid request, and
                // any other ordinal reports nothing.
                case 0:
                case 1:
                    mCustomEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    break;
                case 2:
                    mCustomEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    break;
                case 3:
                    mCustomEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;
                case 4:
                    mCustomEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    break;
            }
        }

        @Override
        public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
            // The AdLayout itself is the view AdMob will show.
            if(mCustomEventBannerListener != null)
                mCustomEventBannerListener.onAdLoaded(mAmazonAdView);
        }
    };

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {
        // Null when no request was made or the size check returned early.
        if (mAmazonAdView != null) {
            mAmazonAdView.destroy();
        }
    }

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener,
                                String applicationKey, AdSize adSize,
                                MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

        // Only exactly 320x50 proceeds; for example, 300x250 returns here before the listener is
        // stored, so AdMob receives neither a load nor a failure callback.
        if(adSize.getWidth() != 320) return;
        if(adSize.getHeight() != 50) return;

        this.mCustomEventBannerListener = customEventBannerListener;

        // AmazonのApplicationKeyをAdMobが取渡す
        RegistrationInfo registrationInfo = AdRegistration.getRegistrationInfo();
        // A null or empty key throws before the key is registered and before any view is created.
        if (applicationKey == null || applicationKey.length() == 0) {
            throw new IllegalArgumentException("Application Key must not be null or empty.");
        }
        // The key is URL-encoded before it is stored in the shared registration info.
        registrationInfo.putAppKey(WebUtils.getURLEncodedString(applicationKey));
        mAmazonAdView = new AdLayout(context, com.amazon.device.ads.AdSize.SIZE_320x50);
        // Auto-show lets the view display the ad as soon as it loads.
        mAmazonAdView.enableAutoShow();
        // The listener is attached before loadAd so that no callback is missed.
        mAmazonAdView.setListener(mAdListener);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mAmazonAdView.setLayoutParams(frameLayout);

        // Empty targeting options are used, so nothing from the mediation request is passed on.
        mAmazonAdView.loadAd(new AdTargetingOptions());
    }
}
