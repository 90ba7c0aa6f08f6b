/*
 * Loads Google native ads through AdLoader for an AdMob custom native event. requestNativeAd
 * builds a loader for the given unit ID and forwards either a wrapped loaded ad or the load error
 * to AdMob's listener. No state is kept, so the lifecycle methods do nothing.
 */
package jp.co.miletro.ggm.android.ad.dfp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.ads.gms.GmsNativeAdMapper;

@Keep
public class DfpAdmobAdapter implements CustomEventNative {

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {}

    @Override
    public void requestNativeAd(Context context,
                                final CustomEventNativeListener customEventListener,
                                String bannerId,
                                NativeMediationAdRequest nativeMediationAdRequest,
                                Bundle customEventExtras) {

        // A new loader is built for each request, and the unit ID comes from the mediation
        // parameter.
        AdLoader adLoader = new AdLoader.Builder(context ,bannerId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // The Google native ad is wrapped in a mapper before it is handed back to
                        // mediation.
                        if(customEventListener != null)
                            customEventListener.onAdLoaded(new GmsNativeAdMapper(ad));
                    }

                })
                .withAdListener(new AdListener() {
                    // The LoadAdError object is passed through unchanged.
                    public void onAdFailedToLoad(LoadAdError error) {
                        if(customEventListener != null)
                            customEventListener.onAdFailedToLoad(error);
                    }

                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        // A plain request with no custom targeting and nothing copied from the mediation request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adLoader.loadAd(adRequestBuilder.build());
    }
}
