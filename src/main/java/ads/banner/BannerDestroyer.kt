/*
 * Destroys the current banner ad through the IronSourceCore singleton and then posts a
 * ClearContainerTask to the handler. When the core's loader is enabled and present, the banner
 * goes to loader.destroy; otherwise a task from I.b is run against the core's manager. Any
 * Throwable from either path is logged rather than rethrown. The activity is held only weakly.
 */
package ads.banner

import android.os.Handler
import android.widget.RelativeLayout
import com.ironsource.mediationsdk.I
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceLogger
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import sdk.auction.BannerAd
import sdk.auction.IronSourceCore
import java.lang.ref.WeakReference

class BannerDestroyer(
    activity: TestSuiteActivity,
    val handler: Handler
) {

    /**
     * The getter below returns null once the activity has been garbage-collected, so callers must
     * handle a missing activity.
     */
    val activityRef: WeakReference<TestSuiteActivity?> = WeakReference(activity)

    @JvmField var bannerLayout: RelativeLayout? = null
    @JvmField var banner: BannerAd? = null

    fun destroyBanner2() {
        val bannerAd = banner
        if (bannerAd != null) {
            val core = IronSourceCore.Holder.instance
            core.logger.log(IronSourceLogger.IronSourceTag.API, "destroyBanner()", 1)
            try {
                val loader = core.smashLoader
                if (core.isLoaderEnabled && loader != null) {
                    loader.destroy(bannerAd)
                } else {
                    val manager = core.manager
                    if (manager != null) {
                        IronLog.INTERNAL.verbose()
                        val destroyTask = I.b(manager, bannerAd)
                        // A banner that is already destroyed is not passed on; the failure is
                        // logged with its reason instead.
                        if (bannerAd != null && !bannerAd.isDestroyed) {
                            destroyTask.a()
                        } else {
                            val errorMessage = String.format(
                                "can't destroy banner - %s",
                                if (bannerAd == null) "banner is null" else "banner is destroyed"
                            )
                            IronLog.API.error("destroy banner failed - errorMessage = $errorMessage")
                        }
                    }
                }
            } catch (e: Throwable) {
                core.logger.logException(IronSourceLogger.IronSourceTag.API, "destroyBanner()", e)
            }
        }

        // This runs even when banner was null or destruction threw, and banner is cleared
        // afterwards, so a repeated call skips the SDK path.
        handler.post(ClearContainerTask(this))
        banner = null
    }

    val activity: TestSuiteActivity?
        get() = activityRef.get()
}
