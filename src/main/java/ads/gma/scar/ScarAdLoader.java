/*
 * Loading contract for rewarded and interstitial ads; each call takes an Android context, the ad's
 * AdInfo and its type-specific handler.
 */
package ads.gma.scar;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import ads.gma.scar.model.AdInfo;

public interface ScarAdLoader {
    void loadRewardedAd(Context context, AdInfo adInfo, ScarRewardedAdHandler adHandler);
    void loadInterstitialAd(Context context, AdInfo adInfo, ScarInterstitialAdHandler adHandler);
}
