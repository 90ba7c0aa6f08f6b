package ads.banner;

import android.app.Activity;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

import l.v.b.q_2;

/**
 * Task that finishes the stored test suite activity each time it is run.
 */
public final class FinishActivityTask implements Runnable {
    public final TestSuiteActivity activity;

    public FinishActivityTask(TestSuiteActivity testSuiteActivity) {
        this.activity = testSuiteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        int value = TestSuiteActivity.b;
        q_2.f(activity, "this$0");
        activity.finish();
    }
}
