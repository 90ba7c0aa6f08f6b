package sdk.auction;

import android.app.Activity;

import com.ironsource.mediationsdk.E;
import com.ironsource.mediationsdk.I;
import com.ironsource.mediationsdk.logger.IronSourceLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.banner.BannerView;
import thirdparty.adnetwork.mediation.diagnostics.AdLogger;
import thirdparty.adnetwork.mediation.diagnostics.SdkError;

/**
 * Stand-in for the ironSource SDK's core object, which no registry serves: its state (modes, ad
 * units, managers, pending requests) and the calls this project makes on it. Loads and shows are
 * recorded, not served: there is no ad network behind it.
 */
public class IronSourceCore {
    public static final class Holder {
        public static final IronSourceCore instance = new IronSourceCore();
    }

    public final IronSourceLogger logger = AdLogger.getInstance();

    public volatile boolean isInitialized;
    public volatile boolean isInterstitialDemandOnly;
    public volatile boolean isRewardedDemandOnly;
    public volatile boolean isInterstitialAdUnitFlowActive;
    public volatile boolean isRewardedAdUnitFlowActive;
    public volatile boolean isInterstitialLoadPending;
    public volatile boolean isLoaderEnabled;
    public int programmaticValue;

    public AdUnit interstitialAdUnit;
    public AdUnit rewardedAdUnit;
    public InterstitialManager interstitialManager;
    public Object rewardedVideoDelegate;
    public BannerAdUnit smashLoader;
    public I manager;
    public DemandOnlyBannerLoader bannerLoader;
    public boolean interstitialConfigs;
    public boolean bannerConfigs;
    public final Map<String, Object> pendingBanners = new HashMap<>();

    /** Banner load requests, in order: the banner and its placement. */
    public final Map<BannerAd, String> bannerLoads = new LinkedHashMap<>();
    public int interstitialShows;
    public int rewardedVideoShows;
    public Activity lastShowActivity;

    public static void putKeyValues(JSONObject json, Object[][] pairs) {
        for (Object[] pair : pairs) {
            try {
                json.put((String) pair[0], pair[1]);
            } catch (JSONException ignored) {
            }
        }
    }

    public boolean hasInterstitialConfigs() {
        return interstitialConfigs;
    }

    public boolean hasBannerConfigs() {
        return bannerConfigs;
    }

    /** The error that keeps a banner from loading in this init state, or null. */
    public SdkError getInitError(E.a state) {
        if (state == E.a.INIT_FAILED) {
            return new SdkError(508, "init() had failed");
        }
        if (state == E.a.NOT_INIT) {
            return new SdkError(508, "init() must be called before loading a banner");
        }
        return null;
    }

    public synchronized void loadBanner(BannerAd banner, String placement) {
        bannerLoads.put(banner, placement);
    }

    public synchronized void showInterstitial(Activity activity) {
        interstitialShows++;
        lastShowActivity = activity;
    }

    public synchronized void showRewardedVideo(Activity activity) {
        rewardedVideoShows++;
        lastShowActivity = activity;
    }

    /** An ad unit of the ad-unit flow: z() tells whether an ad is ready, A() loads one. */
    public static class AdUnit {
        public volatile boolean ready;
        public volatile int loads;

        public boolean z() {
            return ready;
        }

        public void A() {
            loads++;
        }
    }

    /** The interstitial manager of the older flow: q() checks availability, d() loads. */
    public static class InterstitialManager {
        public volatile boolean available;
        public volatile int loads;

        public boolean q() {
            return available;
        }

        public void d() {
            loads++;
        }
    }

    /** The banner ad unit that destroys banners when the loader is enabled. */
    public static class BannerAdUnit {
        public void destroy(BannerAd banner) {
            banner.destroy();
        }
    }

    /** The demand-only banner loader. */
    public interface DemandOnlyBannerLoader {
        void load(BannerView bannerView, String placement);
    }
}
