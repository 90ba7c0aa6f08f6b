/*
 * Swaps the web views shown in the activity's container, but only when the wrapper's current web
 * view has no parent. In that case the older webView is removed, the current view is added with
 * the value from TestSuiteActivity.c(), and the older view is destroyed and its reference cleared.
 * If the current view already has a parent, nothing happens. Every read of the activity's
 * container and wrapper fields is null-checked and raises Kotlin's uninitialized-property
 * exception naming the unset field.
 */
package ads.banner;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

import ads.webview.bridge.WebViewWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class ResetWebViewTask implements Runnable {
    public final TestSuiteActivity activity;

    public ResetWebViewTask(TestSuiteActivity testSuiteActivity) {
        this.activity = testSuiteActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TestSuiteActivity activity = this.activity;
        int value = TestSuiteActivity.b;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        WebViewWrapper webViewWrapper = activity.d;
        if (webViewWrapper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
            throw null;
        } else if (webViewWrapper.currentWebView.getParent() == null) {
            RelativeLayout relativeLayout = activity.c;
            if (relativeLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContainer");
                throw null;
            }
            WebViewWrapper webViewWrapper2 = activity.d;
            if (webViewWrapper2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
                throw null;
            }
            // The older view is removed before the current one is added, so the two are never in
            // the container together.
            relativeLayout.removeView(webViewWrapper2.webView);
            RelativeLayout relativeLayout2 = activity.c;
            if (relativeLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContainer");
                throw null;
            }
            WebViewWrapper webViewWrapper3 = activity.d;
            if (webViewWrapper3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
                throw null;
            }
            relativeLayout2.addView(webViewWrapper3.currentWebView, TestSuiteActivity.c());
            WebViewWrapper webViewWrapper4 = activity.d;
            if (webViewWrapper4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mWebViewWrapper");
                throw null;
            }
            WebView webView = webViewWrapper4.webView;
            // The null check skips destroy when there is no older view. Clearing the field
            // afterwards keeps a later run from destroying the same view again.
            if (webView != null) {
                webView.destroy();
                webViewWrapper4.webView = null;
            }
        }
    }
}
