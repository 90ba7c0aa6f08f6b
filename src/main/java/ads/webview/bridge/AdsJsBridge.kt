/*
 * Exposes methods that a WebView page calls from JavaScript to load, query, show and destroy
 * banner, interstitial and rewarded video ads through the IronSourceCore singleton, and to report
 * test suite UI events. Readiness queries do not return a value; they answer by calling
 * javaScriptEvaluator.evaluate with the method name, ad unit and an argument list from
 * JsValues.asArgList. Load failures go to AdErrorCallbacks instead of back to the page. Banner
 * state is shared through adsManager: loadBannerAd destroys any previous banner and stores a new
 * one there. addBannerAdToScreen later positions that banner and posts an AddViewsTask to put it
 * on screen.
 */
package ads.webview.bridge

import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.ironsource.mediationsdk.A
import com.ironsource.mediationsdk.E
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceLogger
import sdk.auction.AdErrorCallbacks
import sdk.auction.AdSize2
import sdk.auction.BannerAd
import sdk.auction.IronSourceCore
import ads.mediation.sdk.error.AdError2
import sdk.auction.tracking.EventTracker
import sdk.auction.tracking.RewardedEventTracker
import ads.mediation.sdk.report.ReportUtils
import ads.banner.AddViewsTask
import ads.banner.AdLoadValidator
import ads.banner.BannerDestroyer
import ads.banner.LoadAdConfig
import ads.webview.callback.JavaScriptEvaluator
import ads.webview.callback.UiLifeCycleListener
import ads.webview.format.JsValues
import sdk.core.BannerFactory
import sdk.core.DeviceUtils
import ads.integration.AdIntegrationUtils

/**
 * adsManager holds the activity, handler, banner and banner layout that the banner methods share.
 * uiLifeCycleListener receives the test suite events, and javaScriptEvaluator carries query
 * results back to the page.
 */
class AdsJsBridge(
    @JvmField val adsManager: BannerDestroyer,
    @JvmField val uiLifeCycleListener: UiLifeCycleListener,
    @JvmField val javaScriptEvaluator: JavaScriptEvaluator
) {

    // --------------------------------------------------------------------------------------------
    // JAVASCRIPT INTERFACE BEGIN --------------------------------------------------------------------
    // --------------------------------------------------------------------------------------------
    /**
     * This method is called when an ad was loaded and it is necessary to add a banner view to the
     * screen
     */
    @JavascriptInterface
    fun addBannerAdToScreen(marginPercentageFromTop: Double) {
        // The layout is built only while adsManager.bannerLayout is null, so repeated calls do
        // nothing once it exists, and the banner is not repositioned by them.
        if (adsManager.bannerLayout == null) {
            val banner = adsManager.banner
            if (banner != null) {
                // The banner spans the full width and keeps its own height; only its vertical
                // position comes from the argument.
                val height = FrameLayout.LayoutParams.WRAP_CONTENT
                val width = FrameLayout.LayoutParams.MATCH_PARENT
                val params = FrameLayout.LayoutParams(width, height)
                // The argument is multiplied directly by the screen height, so it is a fraction,
                // not a percentage: 0.25 with a screen height of 2000 gives 500.0, and toInt
                // truncates it to a top margin of 500.
                val marginTop = DeviceUtils.getScreenHeight() * marginPercentageFromTop
                params.topMargin = marginTop.toInt()
                banner.layoutParams = params
            }
            // With no activity, nothing is posted and bannerLayout stays null, so a later call can
            // still build the layout.
            val activity = adsManager.activity
            if (activity != null) {
                // This is a full-screen container, and it is stored in adsManager before the task
                // is posted so that AddViewsTask can reach it there.
                val bannerLayout = RelativeLayout(activity)
                val width = RelativeLayout.LayoutParams.MATCH_PARENT
                val height = RelativeLayout.LayoutParams.MATCH_PARENT
                val params = RelativeLayout.LayoutParams(width, height)
                bannerLayout.layoutParams = params
                adsManager.bannerLayout = bannerLayout
                // The view changes are posted to adsManager.handler rather than made here, because
                // @JavascriptInterface methods run on the WebView's bridge thread, not the main
                // thread.
                val r = AddViewsTask(adsManager, activity)
                adsManager.handler.post(r)
            }
        }
    }

    @JavascriptInterface
    fun isInterstitialReady() {
        // This starts as false, so the demand-only path and the exception path both report false
        // to the page.
        var isIsReady = false
        val ironSourceCore = IronSourceCore.Holder.instance
        try {
            // In demand-only mode only a warning is logged: no event is tracked, and the page
            // receives false.
            if (!ironSourceCore.isInterstitialDemandOnly) {
                // Readiness comes from the interstitial ad unit when that flow is active, or from
                // the interstitial manager otherwise. A missing unit or manager leaves the result
                // false.
                if (ironSourceCore.isInterstitialAdUnitFlowActive) {
                    val interstitialAdUnit = ironSourceCore.interstitialAdUnit
                    if (interstitialAdUnit != null) {
                        isIsReady = interstitialAdUnit.z()
                    }
                } else {
                    val interstitialManager = ironSourceCore.interstitialManager
                    isIsReady = interstitialManager != null && interstitialManager.q()
                }
                val props = ReportUtils.getInterstitialReport(
                    false,
                    true,
                    1
                )
                // Ready and not-ready results are tracked under different event ids, 2101 and
                // 2102.
                val eventName = if (isIsReady) 2101 else 2102
                val ironSourceEvent = com.ironsource.environment.c.a(eventName, props)
                val eventTracker = EventTracker.getInstance()
                eventTracker.track(ironSourceEvent)
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API,
                    "isInterstitialReady():$isIsReady",
                    1
                )
            } else {
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API,
                    "Interstitial was initialized in demand only mode. Use " +
                            "isISDemandOnlyInterstitialReady instead",
                    3
                )
            }
        } catch (t: Throwable) {
            // This logs the value held before the failure, which can already be true if the
            // exception came from reporting or tracking; it is then forced to false.
            ironSourceCore.logger.log(
                IronSourceLogger.IronSourceTag.API,
                "isInterstitialReady():$isIsReady",
                1
            )
            ironSourceCore.logger.logError(
                IronSourceLogger.IronSourceTag.API,
                "isInterstitialReady()", t
            )
            isIsReady = false
        }

        // Every path reaches this call, including demand-only mode and exceptions, so the page
        // gets one reply for each query unless evaluate itself throws.
        javaScriptEvaluator.evaluate(
            "isInterstitialReady", IronSource.AD_UNIT.INTERSTITIAL,
            JsValues.asArgList(isIsReady)
        )
    }

    @JavascriptInterface
    fun isRewardedVideoReady() {
        var isRewardedVideoAvailable = false
        val ironSourceCore = IronSourceCore.Holder.instance
        try {
            // This mirrors isInterstitialReady, but it checks the rewarded demand-only flag and
            // the rewarded flow.
            if (!ironSourceCore.isRewardedDemandOnly) {
                if (ironSourceCore.isRewardedAdUnitFlowActive) {
                    val rewardedAdUnit = ironSourceCore.rewardedAdUnit
                    isRewardedVideoAvailable = rewardedAdUnit != null && rewardedAdUnit.z()
                } else {
                    val rewardedVideoDelegate = ironSourceCore.rewardedVideoDelegate
                    isRewardedVideoAvailable =
                        rewardedVideoDelegate != null && (rewardedVideoDelegate as A).q()
                }
                val props = ReportUtils.getRewardedReport(false)
                // The rewarded report also carries a "programmatic" pair with
                // ironSourceCore.programmaticValue, which the interstitial query does not add.
                IronSourceCore.putKeyValues(
                    props,
                    arrayOf(arrayOf<Any?>("programmatic", ironSourceCore.programmaticValue))
                )
                // As with interstitials, the event id depends on availability: 1101 if available,
                // 1102 if not.
                val eventName = if (isRewardedVideoAvailable) 1101 else 1102
                val ironSourceEvent = com.ironsource.environment.c.a(eventName, props)
                // Rewarded events go to RewardedEventTracker, while interstitial readiness goes to
                // EventTracker.
                val eventTracker = RewardedEventTracker.getInstance()
                eventTracker.track(ironSourceEvent)
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API,
                    "isRewardedVideoAvailable():$isRewardedVideoAvailable",
                    1
                )
            } else {
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API,
                    "Rewarded Video was initialized in demand only mode. Use " +
                            "isISDemandOnlyRewardedVideoAvailable instead",
                    3
                )
            }
        } catch (t: Throwable) {
            ironSourceCore.logger.log(
                IronSourceLogger.IronSourceTag.API,
                "isRewardedVideoAvailable():$isRewardedVideoAvailable",
                1
            )
            ironSourceCore.logger.logError(
                IronSourceLogger.IronSourceTag.API,
                "isRewardedVideoAvailable()", t
            )
            isRewardedVideoAvailable = false
        }

        // This call is reached on every path, so the page always receives a boolean, and false
        // after an exception.
        javaScriptEvaluator.evaluate(
            "isRewardedVideoReady",
            IronSource.AD_UNIT.REWARDED_VIDEO, JsValues.asArgList(isRewardedVideoAvailable)
        )
    }

    /**
     * Request to load a banner ad
     *
     * @param adNetwork - banner's ad network
     * @param isBidding - is it a bidding ad unit
     * @param description - the size description of the banner
     * @param width - the width of the banner
     * @param height - the height of the banner
     */
    @JavascriptInterface
    fun loadBannerAd(
        adNetwork: String,
        isBidding: Boolean,
        isTest: Boolean,
        description: String,
        width: Int,
        height: Int
    ) {
        // isTest is not documented above, but it is passed into the config together with the
        // network and the bidding flag.
        val config = LoadAdConfig(adNetwork, isBidding, isTest)
        // The previous banner is destroyed before validation and before the activity check, so a
        // call with no activity still removes the old banner and loads nothing.
        adsManager.destroyBanner2()
        AdLoadValidator.validateLoad(IronSource.AD_UNIT.BANNER, config)
        val activity = adsManager.activity
        if (activity != null) {
            val size = AdSize2(description, width, height)
            val ironSourceCore = IronSourceCore.Holder.instance
            ironSourceCore.logger.log(
                IronSourceLogger.IronSourceTag.API, "createBanner()",
                1
            )
            val bannerFactory = BannerFactory.getInstance()
            // The factory's activity is set before BannerAd is built, so the new banner is created
            // against the current activity.
            bannerFactory.activity = activity
            val banner = BannerAd(activity, size)
            // The banner is stored before loading starts, so addBannerAdToScreen and
            // destroyBanner2 can reach it while the load is still running.
            adsManager.banner = banner
            ironSourceCore.loadBanner(banner, "")
        }
    }

    /**
     * Request to load an interstitial ad
     *
     * @param adNetwork the interstitial's ad network
     * @param isBidding is it a bidding ad unit
     */
    @JavascriptInterface
    fun loadInterstitialAd(adNetwork: String, isBidding: Boolean, isTest: Boolean) {
        val config = LoadAdConfig(adNetwork, isBidding, isTest)
        // Validation runs before the try block, so an exception thrown here does not become an
        // AdError2 report.
        AdLoadValidator.validateLoad(IronSource.AD_UNIT.INTERSTITIAL, config)
        val ironSourceCore = IronSourceCore.Holder.instance
        ironSourceCore.logger.log(
            IronSourceLogger.IronSourceTag.API, "loadInterstitial()",
            1
        )
        // Every rejection below is logged and reported to AdErrorCallbacks, then returns. Only a
        // started load or a deferred load ends without a report.
        try {
            if (ironSourceCore.isInterstitialDemandOnly) {
                val err =
                    "Interstitial was initialized in demand only mode. Use loadISDemandOnlyInterstitial instead"
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API, err,
                    3
                )
                val err1 = AdIntegrationUtils.createInitError(err, "Interstitial")
                AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.INTERSTITIAL, err1)
                return
            }
            val isInit = ironSourceCore.isInitialized
            if (!isInit) {
                val err = "init() must be called before loadInterstitial()"
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API, err,
                    3
                )
                val err1 = AdIntegrationUtils.createInitError(err, "Interstitial")
                AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.INTERSTITIAL, err1)
                return
            }
            // The checks run in a fixed order: demand-only mode, then initialization, then the
            // init state. As a result, the first matching condition decides which error is
            // reported.
            val initState = E.a().f()
            if (initState == E.a.INIT_FAILED) {
                val err = "init() had failed"
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API, err,
                    3
                )
                val err1 = AdIntegrationUtils.createInitError(err, "Interstitial")
                AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.INTERSTITIAL, err1)
                return
            } else if (initState == E.a.INIT_IN_PROGRESS) {
                // While init is still in progress, this branch either defers the load through
                // isInterstitialLoadPending when h() is false, or reports "init() had failed" when
                // it is true.
                if (!E.a().h()) {
                    ironSourceCore.isInterstitialLoadPending = true
                    return
                }
                val err = "init() had failed"
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API, err,
                    3
                )
                val err1 = AdIntegrationUtils.createInitError(err, "Interstitial")
                AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.INTERSTITIAL, err1)
                return
            }
            // When configs exist, the load goes to the ad unit or the manager for the active flow.
            // If that object is still null, the load is deferred with the pending flag instead of
            // failing.
            if (ironSourceCore.hasInterstitialConfigs()) {
                if (ironSourceCore.isInterstitialAdUnitFlowActive) {
                    val interstitialAdUnit = ironSourceCore.interstitialAdUnit
                    if (interstitialAdUnit != null) {
                        interstitialAdUnit.A()
                        return
                    }
                } else {
                    val interstitialManager = ironSourceCore.interstitialManager
                    if (interstitialManager != null) {
                        interstitialManager.d()
                        return
                    }
                }
                // no ad unit or manager yet, load once it becomes available
                ironSourceCore.isInterstitialLoadPending = true
                return
            }
            // Having no interstitial configs is reported as an init error that names the missing
            // server data.
            ironSourceCore.logger.log(
                IronSourceLogger.IronSourceTag.API, "No interstitial configurations found",
                3
            )
            val err1 = AdIntegrationUtils.createInitError(
                "the server response does not contain interstitial data",
                "Interstitial"
            )
            AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.INTERSTITIAL, err1)
        } catch (t: Throwable) {
            ironSourceCore.logger.logError(
                IronSourceLogger.IronSourceTag.API,
                "loadInterstitial()", t
            )
            // Any throwable becomes an AdError2 with code 510 and the exception's message, which
            // can be null.
            val err1 = AdError2(
                510,
                t.message
            )
            AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.INTERSTITIAL, err1)
        }
    }

    /**
     * Request to load a rewarded video ad
     *
     * @param adNetwork rewarded video's ad network
     * @param isBidding is it a bidding ad unit
     */
    @JavascriptInterface
    fun loadRewardedVideoAd(adNetwork: String, isBidding: Boolean, isTest: Boolean) {
        val config = LoadAdConfig(adNetwork, isBidding, isTest)
        // As with interstitials, validation happens outside the try block.
        AdLoadValidator.validateLoad(IronSource.AD_UNIT.REWARDED_VIDEO, config)
        val ironSourceCore = IronSourceCore.Holder.instance
        ironSourceCore.logger.log(
            IronSourceLogger.IronSourceTag.API, "loadRewardedVideo()",
            1
        )
        try {
            if (ironSourceCore.isRewardedDemandOnly) {
                val err =
                    "Rewarded Video was initialized in demand only mode. Use loadISDemandOnlyRewardedVideo instead"
                ironSourceCore.logger.log(
                    IronSourceLogger.IronSourceTag.API, err,
                    3
                )
                val err1 = AdIntegrationUtils.createInitError(err, "Rewarded Video")
                AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.REWARDED_VIDEO, err1)
                return
            }
            // Outside demand-only mode this method only logs this message: no load starts and
            // nothing is reported to AdErrorCallbacks.
            ironSourceCore.logger.log(
                IronSourceLogger.IronSourceTag.API, "Rewarded Video is not initiated with manual load",
                3
            )
        } catch (t: Throwable) {
            ironSourceCore.logger.logError(
                IronSourceLogger.IronSourceTag.API,
                "loadRewardedVideo()", t
            )
            val err1 = AdError2(
                510,
                t.message
            )
            AdErrorCallbacks.getInstance().reportError(IronSource.AD_UNIT.REWARDED_VIDEO, err1)
        }
    }

    /** Request to show an interstitial ad  */
    @JavascriptInterface
    fun showInterstitialAd() {
        // If the referenced activity is gone, null is passed on and handling is left to
        // IronSourceCore; showRewardedVideoAd follows the same pattern.
        val activity = adsManager.activityRef.get()
        if (activity != null) {
            IronSourceCore.Holder.instance.showInterstitial(activity)
        } else {
            IronSourceCore.Holder.instance.showInterstitial(null)
        }
    }

    /** Request to show a rewarded video ad  */
    @JavascriptInterface
    fun showRewardedVideoAd() {
        val activity = adsManager.activityRef.get()
        if (activity != null) {
            IronSourceCore.Holder.instance.showRewardedVideo(activity)
        } else {
            IronSourceCore.Holder.instance.showRewardedVideo(null)
        }
    }

    // API Test Suite related events
    // ----------------------------------------------------------------
    /**
     * This method is called to notify the application to indicate that the test suite view can be
     * hidden
     */
    @JavascriptInterface
    fun closeTestSuite() {
        // The banner is destroyed before the listener is told, so no banner is left attached when
        // the host closes the test suite.
        destroyBannerAd()
        uiLifeCycleListener.onTestSuiteClosed()
    }

    @JavascriptInterface
    fun destroyBannerAd() {
        // loadBannerAd also calls this before every banner load.
        adsManager.destroyBanner2()
    }

    /**
     * This method is called to notify the application to indicate that the test suite data has been
     * loaded and displayed to the user
     */
    @JavascriptInterface
    fun onDataLoaded() {
        uiLifeCycleListener.onDataLoaded()
    }

    // --------------------------------------------------------------------------------------------
    // JAVASCRIPT INTERFACE END
    // --------------------------------------------------------------------------------------------
}
