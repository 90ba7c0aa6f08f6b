/*
 * Static helpers for web views. wrapWithLayout nests a view inside a FrameLayout that also holds
 * an empty hidden sibling, and configureWebSettings turns on JavaScript, DOM storage, file access,
 * geolocation and multiple windows while hiding scroll bars and zoom controls.
 */
package app.webview.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import ads.integration.AdIntegrationUtils;

public class WebViewHelper {
    /**
     * Tag under which configureWebSettings logs a settings call that throws.
     */
    public static String TAG = "g";

    /**
     * The view must not already have a parent, since addView throws for a child that has one. The
     * returned outer layout has no layout params of its own, so the caller sets them when adding
     * it.
     */
    public static FrameLayout wrapWithLayout(Context context, View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FrameLayout layout = new FrameLayout(context);
        FrameLayout sub1 = new FrameLayout(context);
        sub1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first child stays empty and GONE, so it takes no space and the second child holding
        // the view fills the layout.
        sub1.setVisibility(View.GONE);

        FrameLayout sub2 = new FrameLayout(context);
        sub2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sub2.addView(view);

        // The first child is added with params, which replace the ones it set itself; the second
        // keeps its own MATCH_PARENT params. Adding the wrapped view last draws it on top.
        layout.addView(sub1, params);
        layout.addView(sub2);
        return layout;
    }

    public static void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Overview mode together with a wide viewport makes pages load zoomed out to fit their
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);
        // Any Throwable from these two calls, including an Error such as a missing method, is
        // caught and logged under TAG, so the settings above remain applied.
        try {
            settings.setDisplayZoomControls(false);
            settings.setMediaPlaybackRequiresUserGesture(false);
        } catch (Throwable t) {
            AdIntegrationUtils.logError(TAG, "setWebSettings - " + t.toString());
        }
    }
}
