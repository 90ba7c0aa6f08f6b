/*
 * Turns a method name and its arguments into a JavaScript call string and posts it to the handler
 * as an EvaluateScriptTask. The ready flag and both web views are public fields that other code
 * sets.
 */
package ads.webview.bridge;

import android.os.Handler;
import android.webkit.WebView;

import com.ironsource.mediationsdk.IronSource;

import java.util.List;

import ads.webview.callback.JavaScriptEvaluator;
import ads.webview.callback.UiLifeCycleListener;
import ads.webview.format.JsValues;

/**
 * The test-suite page's web views: the one shown (webView) and the one to show (currentWebView).
 * Answers to the page run as script in currentWebView, on the handler's thread.
 */
public class WebViewWrapper implements JavaScriptEvaluator {
    public WebView currentWebView;
    public WebView webView;
    public boolean ready;
    public final Handler handler;

    public WebViewWrapper(WebView currentWebView, Handler handler) {
        this.currentWebView = currentWebView;
        this.handler = handler;
    }

    /** Calls methodName(args...) in the page, e.g. isInterstitialReady(false). */
    @Override
    public void evaluate(String methodName, IronSource.AD_UNIT adUnit, List<?> args) {
        // Each argument becomes a script literal through JsValues.toJsArgument, and the literals
        // are joined with commas. An empty list gives methodName().
        StringBuilder script = new StringBuilder(methodName).append('(');
        for (int i = 0; i < args.size(); i++) {
            script.append(i == 0 ? "" : ",").append(JsValues.toJsArgument(args.get(i)));
        }
        // Posting defers evaluation to the handler's looper thread, so the script runs there
        // rather than on the caller's thread.
        handler.post(new EvaluateScriptTask(this, script.append(')').toString()));
    }

    /** Hears the test suite's UI events. */
    public interface Callback extends UiLifeCycleListener {
    }
}
