/*
 * Closes the captured test-suite activity by calling finish when the task runs, so the close can
 * be posted as a Runnable instead of being invoked directly.
 */
package ads.banner;

import android.app.Activity;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishActivityTask implements Runnable {
    public final TestSuiteActivity activity;

    public FinishActivityTask(TestSuiteActivity testSuiteActivity) {
        this.activity = testSuiteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        int value = TestSuiteActivity.b;
        // A null activity fails here with Kotlin's parameter exception before finish is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
