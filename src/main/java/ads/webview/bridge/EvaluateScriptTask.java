/*
 * Runs a JavaScript snippet in the wrapper's current web view by loading it as a javascript: URL,
 * so the call can be posted to the thread that owns the web view.
 */
package ads.webview.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluateScriptTask implements Runnable {
    public final WebViewWrapper wrapper;
    public final String script;

    public EvaluateScriptTask(WebViewWrapper webViewWrapper, String str) {
        this.wrapper = webViewWrapper;
        this.script = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewWrapper webViewWrapper = this.wrapper;
        String str = this.script;
        Intrinsics.checkNotNullParameter(webViewWrapper, "this$0");
        Intrinsics.checkNotNullParameter(str, "$script");
        // The script text is appended unescaped after the scheme prefix; for example, init()
        // becomes the URL javascript:init().
        webViewWrapper.currentWebView.loadUrl("javascript:" + str);
    }
}
