/*
 * Undoes the banner attachment. It empties the banner's wrapping layout, detaches that layout from
 * the activity's container and drops the wrapper's reference to the layout. It runs as a Runnable
 * over a BannerDestroyer captured at construction.
 */
package ads.banner;

import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClearContainerTask implements Runnable {
    public final BannerDestroyer wrapper;

    public ClearContainerTask(BannerDestroyer bannerDestroyer) {
        this.wrapper = bannerDestroyer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BannerDestroyer bannerDestroyer = this.wrapper;
        Intrinsics.checkNotNullParameter(bannerDestroyer, "this$0");
        RelativeLayout relativeLayout = bannerDestroyer.bannerLayout;
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
        }
        // A null activity skips the detach step, but the layout reference is still cleared below.
        TestSuiteActivity activity = bannerDestroyer.getActivity();
        if (activity != null) {
            RelativeLayout relativeLayout2 = activity.c;
            if (relativeLayout2 != null) {
                relativeLayout2.removeView(bannerDestroyer.bannerLayout);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mContainer");
                throw null;
            }
        }
        // The field is cleared last so that removeView above can still find the layout. A second
        // run then skips the emptying step.
        bannerDestroyer.bannerLayout = null;
    }
}
