/*
 * Keeps banner instances by instance id and routes load and destroy requests to them. The
 * constructor walks the auction configs. It takes up only those whose provider matches IronSource,
 * ignoring case, and for which the registry yields an adapter; other providers are logged as
 * errors. loadBanner looks up the instance, asks to move it to LOAD_IN_PROGRESS from NOT_LOADED or
 * LOADED, resets its per-load data, and then either starts a load timer or fails the load when the
 * instance is not one-flow. An unknown id on load or destroy is reported to the listener and
 * logged as an error.
 */
package app.banner;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.j_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.services.MediationServices;

import ads.integration.AdIntegrationUtils;
import sdk.auction.AuctionInstanceNames;
import sdk.auction.ProviderRegistry;
import ads.mediation.sdk.config.AuctionConfig;
import ads.mediation.sdk.config.ProviderSettings;
import ads.mediation.sdk.error.AdError2;
import ads.mediation.sdk.report.AdRequestState;
import ads.mediation.sdk.report.ReportUtils;
import ads.mediation.sdk.services.ServiceCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BannerManager {

    /**
     * Instances keyed by instance id. Both loadBanner and destroyBanner produce an
     * instance-not-found error when the id has no entry.
     */
    public ConcurrentHashMap<String, BannerInstance> loadedBanners;

    /**
     * Before use this is cast to BannerManagerListener.EventReporter, so any other implementation
     * fails with a ClassCastException.
     */
    public BannerManagerListener listener;

    public BannerManager(List<AuctionConfig> auctionConfigs, ProviderSettings providerSettings, String firstString, String secondString, BannerManagerListener listener) {
        this.loadedBanners = new ConcurrentHashMap<>();
        this.listener = listener;
        String sessionId = ReportUtils.getSessionId();
        Intrinsics.checkNotNullParameter(providerSettings.settings, "settings");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        for (AuctionConfig auctionConfig : auctionConfigs) {
            // The comparison ignores case, so ironsource also matches. Every other provider is
            // logged and skipped.
            if (auctionConfig.providerName.equalsIgnoreCase("IronSource")) {
                // A null adapter from the registry skips this config silently, with no error
                // logged.
                if (ProviderRegistry.instance.getAdapter(auctionConfig, auctionConfig.settings, true, false) == null) {
                    continue;
                }
                JSONObject fullSettings = auctionConfig.settings;
                IronSource.AD_UNIT adUnit = IronSource.AD_UNIT.BANNER;
                int instanceType = fullSettings.optInt("instanceType");
                boolean earlyInit = fullSettings.optBoolean("earlyInit");
                // maxAdsPerSession falls back to 99 when the setting is absent. Per optInt and
                // optBoolean, instanceType falls back to 0 and earlyInit to false.
                int maxAdsPerSession = fullSettings.optInt("maxAdsPerSession", 99);
                j_2.a loadState = j_2.a.NOT_LOADED;
                new ArrayList<>();
                ServiceCollection services = ((MediationServices) MediationServices.b()).b;
                ServiceCollection otherServices = ((MediationServices) MediationServices.a()).b;
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                throw null;
            } else {
                IronLog.INTERNAL.error("cannot load " + auctionConfig.providerName);
            }
        }
    }

    /**
     * Looks up the instance by id and claims it for loading through compareAndSetState. The
     * previous state that call returns decides whether the request goes ahead.
     */
    public final void loadBanner(BannerView banner, String instanceId) {
        BannerInstance bannerInstance = this.loadedBanners.get(instanceId);
        if (bannerInstance == null) {
            ((BannerManagerListener.EventReporter) this.listener).reportEvent(3503, instanceId);
            AdError2 error = AdIntegrationUtils.createInstanceNotFoundError("Banner");
            IronLog.API.error(error.message);
            banner.getListener().notifyBannerLoadFailed(instanceId, error);
            return;
        }
        IronLog.INTERNAL.verbose("state=" + bannerInstance.getState());
        // These are the states from which the switch to LOAD_IN_PROGRESS is requested. For
        // example, an instance in LOADED may be reloaded.
        j_2.a[] allowedStates = {j_2.a.NOT_LOADED, j_2.a.LOADED};
        j_2.a previousState = bannerInstance.compareAndSetState(allowedStates, j_2.a.LOAD_IN_PROGRESS);
        j_2.a loadInProgress = j_2.a.LOAD_IN_PROGRESS;
        // A previous state of LOAD_IN_PROGRESS or SHOW_IN_PROGRESS rejects the request. The
        // failure callback fires only when the passed banner exists and is not showing; otherwise
        // the call returns silently. For example, LOAD_IN_PROGRESS yields code 619 with the
        // message load already in progress.
        if (previousState == loadInProgress || previousState == j_2.a.SHOW_IN_PROGRESS) {
            if (banner != null && !banner.isShowing) {
                String message = previousState == loadInProgress ? "load already in progress" : "cannot load because show is in progress";
                AdError2 error = new AdError2(619, message);
                // The failure goes through the instance's stored bannerView listener, not the
                // banner argument, and is keyed by the instance's own id.
                bannerInstance.bannerView.getListener().notifyBannerLoadFailed(bannerInstance.getInstanceId(), error);
                return;
            }
            return;
        }
        // Results and instance names from the previous load are cleared before the new attempt, so
        // they cannot mix with it.
        bannerInstance.lastLoadData = null;
        bannerInstance.lastLoadResult = null;
        bannerInstance.instanceNames = new AuctionInstanceNames();
        bannerInstance.logEvent(3002, null);
        // Only one-flow instances take the passed banner and a fresh request state. They also get
        // a timeout task that fails the load with code 608 if it fires.
        if (bannerInstance.isOneFlow()) {
            bannerInstance.bannerView = banner;
            bannerInstance.requestState = new AdRequestState();
            IronLog.INTERNAL.verbose();
            bannerInstance.startLoadTimer(new LoadTimeoutTask(bannerInstance));
            throw null;
        }
        // A non-one-flow instance fails right away with code 1063, after having been asked to
        // enter LOAD_IN_PROGRESS above.
        IronLog.INTERNAL.verbose("can't load banner when isOneFlow = false");
        bannerInstance.onLoadFailed(new AdError2(1063, "Missing configuration settings"));
    }

    /**
     * Synchronized on the manager, so destroy calls do not interleave with each other; loadBanner
     * is not synchronized.
     */
    public final synchronized void destroyBanner(String instanceId) {
        BannerInstance bannerInstance = this.loadedBanners.get(instanceId);
        if (bannerInstance == null) {
            ((BannerManagerListener.EventReporter) this.listener).reportEvent(3507, instanceId);
            AdError2 error = AdIntegrationUtils.createInstanceNotFoundError("Banner");
            IronLog.API.error(error.message);
        } else {
            bannerInstance.destroy();
        }
    }
}
