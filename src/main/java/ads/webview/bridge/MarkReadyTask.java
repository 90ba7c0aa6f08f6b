package ads.webview.bridge;

import l.v.b.q_2;

/**
 * Sets the wrapper's ready flag to true when run; it never clears it.
 */
public final class MarkReadyTask implements Runnable {
    public final WebViewWrapper wrapper;

    public MarkReadyTask(WebViewWrapper webViewWrapper) {
        this.wrapper = webViewWrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewWrapper webViewWrapper = this.wrapper;
        q_2.f(webViewWrapper, "this$0");
        webViewWrapper.ready = true;
    }
}
