/*
 * Sets the wrapper's ready flag to true when run. As a Runnable, the change can be posted and
 * takes effect only when the task executes.
 */
package ads.webview.bridge;

import kotlin.jvm.internal.Intrinsics;

public final class MarkReadyTask implements Runnable {
    public final WebViewWrapper wrapper;

    public MarkReadyTask(WebViewWrapper webViewWrapper) {
        this.wrapper = webViewWrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewWrapper webViewWrapper = this.wrapper;
        Intrinsics.checkNotNullParameter(webViewWrapper, "this$0");
        webViewWrapper.ready = true;
    }
}
