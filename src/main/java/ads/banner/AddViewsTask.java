/*
 * Attaches a banner view to its wrapping layout and then attaches that layout to the activity's
 * container. It is a Runnable, so the steps can be posted to the thread that owns the views. Both
 * references are captured at construction and read only when run executes.
 */
package ads.banner;

import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AddViewsTask implements Runnable {
    public final BannerDestroyer wrapper;
    public final TestSuiteActivity activity;

    public AddViewsTask(BannerDestroyer bannerDestroyer, TestSuiteActivity testSuiteActivity) {
        this.wrapper = bannerDestroyer;
        this.activity = testSuiteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The banner goes into its layout before the layout is inserted, so the layout enters the
        // container already holding the banner. A null bannerLayout skips the first step, but the
        // layout is still passed to the container's addView.
        BannerDestroyer bannerDestroyer = this.wrapper;
        TestSuiteActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(bannerDestroyer, "this$0");
        RelativeLayout relativeLayout = bannerDestroyer.bannerLayout;
        if (relativeLayout != null) {
            relativeLayout.addView(bannerDestroyer.banner);
        }
        RelativeLayout relativeLayout2 = activity.c;
        if (relativeLayout2 != null) {
            relativeLayout2.addView(bannerDestroyer.bannerLayout);
        } else {
            // An unset container on the activity ends the task with Kotlin's
            // uninitialized-property exception rather than a plain null pointer failure.
            Intrinsics.throwUninitializedPropertyAccessException("mContainer");
            throw null;
        }
    }
}
