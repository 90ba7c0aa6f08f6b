/*
 * Requests a given number of native ads in parallel, one AdLoader per ad, and hands the collected
 * ads to a callback once every request has either loaded or failed. The counters totalCount and
 * loadedCount are shared by all requests and are reset by each loadAds call.
 */
package app.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

public class NativeAdLoader {

    /**
     * Ads are appended in arrival order, not request order, and this same list object is passed to
     * the callback; it is not cleared here between calls.
     */
    public ArrayList<NativeAd> nativeAds = new ArrayList<>();

    public int totalCount;

    public int loadedCount;

    /**
     * With no context, or a unit id that resolves to null, onFailed is called and nothing is
     * requested. With a count of zero no loader is built and neither callback fires.
     */
    public void loadAds(Context context, int count, NativeAdLoadCallback callback) {
        String mainAdUnitId;
        // find AdUnitId
        if (context == null) {
            mainAdUnitId = null;
        } else {
            mainAdUnitId = context.getString(R.string.talent_admob_native_unit_id);
        }
        if (mainAdUnitId == null) {
            callback.onFailed();
            return;
        }

        // Configure the ads with NativeAdOptions.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(2)
                .build();

        totalCount = count;
        loadedCount = 0;

        // Load as many ads as requested by the count and add them to the list.
        for (int i = 0; i < count; ++i) {
            // Build an AdLoader for each ad.
            AdLoader.Builder builder = new AdLoader.Builder(context, mainAdUnitId);
            AdLoader loader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd ad) {
                    // Collect the loaded ad.
                    nativeAds.add(ad);
                    loadedCount++;
                    if (loadedCount >= totalCount) {
                        callback.onLoaded(nativeAds);
                    }
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failure still advances loadedCount, so with a count of 3 and one failure,
                    // onLoaded receives two ads after the third response; onFailed is not used for
                    // load errors.
                    loadedCount++;
                    if (loadedCount >= totalCount) {
                        callback.onLoaded(nativeAds);
                    }
                }

                @Override
                public void onAdLoaded() {
                }
            }).withNativeAdOptions(options).build();
            // AdRequest をリクエストして広告を読み込む
            loader.loadAd(new AdRequest.Builder().build());
        }
    }

    public interface NativeAdLoadCallback {
        void onLoaded(ArrayList<NativeAd> ads);

        void onFailed();
    }
}
