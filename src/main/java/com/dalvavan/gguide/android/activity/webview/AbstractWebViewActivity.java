/*
 * Base activity that shows web content in a WebView supplied by a subclass and keeps the user in
 * the app while they browse. onCreate builds the page: it sets the user agent, registers two
 * JavaScript bridges and a touch listener that slides the tab bar, and installs a WebViewClient
 * that sends link taps through handleUrl and a WebChromeClient that shows full-screen video.
 * Subclasses supply getStartUrl and getWebView and call loadPage, which adds the aid/appver query
 * parameters and sends the mHeaders request headers. Back presses first leave full-screen video,
 * then go back in web history, and only then use the base behavior. onDestroy detaches and
 * destroys the WebView and sets mWebView to null, which handleBack checks for.
 */
package com.dalvavan.gguide.android.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.activity.SearchActivity;

import app.build.BuildInfo;
import app.calralin.BehaviorLogger;
import app.util.LinkUtil;
import ads.integration.AdIntegrationUtils;

import java.util.HashMap;

import jp.co.miletro.ggm.android.activity.webview.CampaignActivity;
import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public abstract class AbstractWebViewActivity extends ActivityBase
        implements View.OnClickListener {

    public Context mContext;
    public String mDeviceId;
    public String mUserId;
    /**
     * Vertical scroll offset seen at the last ACTION_MOVE; the touch listener compares it with the
     * current offset to tell the scroll direction.
     */
    public float mLastScrollYAccount;
    public FullscreenClient mFullScreenClient;

    /**
     * Set true in onCreate and false in each onPageFinished; it is passed to handleSpecialUrl so
     * that check can tell whether the first page is still loading.
     */
    public boolean mPageLoading;

    /**
     * Returns true when the app handles the navigation itself, so the WebView does not load the
     * URL on its own; false only for a null URL or about:srcdoc, which the WebView then loads
     * normally.
     */
    public boolean handleUrl(WebView view, String url, String previousUrl) {
        if (url == null || url.equals("about:srcdoc")) {
            return false;
        }

        // This custom scheme is handed to the system as an ACTION_VIEW intent rather than loaded
        // in the page.
        if (url.startsWith("control-auoneidsetting://")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

        url = LinkUtil.toHttps(url);

        Uri uri = Uri.parse(url);
        boolean shouldInvoke = CalraLinPreferences.handleSpecialUrl(
                this,
                uri,
                getWebView().getUrl(),
                previousUrl,
                mPageLoading,
                getWebView().canGoBack()
        );

        // handleSpecialUrl returning false means no special handling applied, so the page is
        // loaded here with the app parameters and headers.
        if (shouldInvoke == false) {
            mProgressBar.setVisibility(View.VISIBLE);

            String host = uri.getHost();
            if (host != null && host.equals("ggm.bangumi.org")) {
                // The outer appendAppParams call adds nothing more here, because the URL already
                // contains "aid=" after the first call.
                url = appendAppParams(url);
            }

            getWebView().clearView();
            getWebView().loadUrl(appendAppParams(url), mHeaders);
        }

        return true;
    }

    @Override
    public void closeActivity() {
        // If handleBack can leave full-screen video or go back a page, the activity stays open.
        if (handleBack()) {
            return;
        }
        super.closeActivity();
    }

    @Override
    public void handleBackPress() {
        if (!handleBack()) {
            super.handleBackPress();
        }
    }

    /**
     * アクティビティが戻ってきた際
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            // Called by reflection with every exception ignored, so the WebView resumes after the
            // started activity returns.
            WebView.class.getMethod("onResume").invoke(mWebView);
        } catch (Exception e) {
            ;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full-screen video is closed on rotation and other configuration changes, putting the
        // normal page back in view.
        if (mFullScreenClient != null) {
            mFullScreenClient.exitFullscreen();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPageLoading = true;

        addContentLayout(getLayoutId());

        // The tiled background is set only if the layout from getLayoutId has this container.
        FrameLayout layout = (FrameLayout) findViewById(R.id.welcome_main);
        if (layout != null) {
            BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.web_view_bg);
            bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            layout.setBackgroundDrawable(bg);
        }

        mContext = this;
        mDeviceId = CalraLinPreferences.getDeviceId();
        mUserId = CalraLinPreferences.getUserId();
        // These bridge names are what page JavaScript uses to call the inner interface classes.
        getWebView().addJavascriptInterface(new JavascriptInterfaceForUploadImage(), "activity");
        getWebView().addJavascriptInterface(new JavascriptInterfaceForAreaBroadcast(), "areaBroadcast");

        mWebView = getWebView();
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While full-screen video is shown, touches are consumed so the hidden WebView
                // does not receive them.
                if (mFullScreenClient != null && mFullScreenClient.mCustomView != null) {
                    return true;
                }
                // Returning false below lets the WebView still handle each touch normally.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int scrollY = mWebView.getScrollY();
                        // Example: last offset 300 and current offset 200 means the user scrolled
                        // toward the top, so the tab bar slides in; 200 then 300 slides it out.
                        if (mLastScrollYAccount > scrollY) {
                            slideInTabBar();
                        } else if (mLastScrollYAccount < scrollY) {
                            slideOutTabBar();
                        }
                        mLastScrollYAccount = scrollY;
                        break;
                }
                return false;
            }
        });

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // ユーザーエージェントにGGMを追加
        String ua = mWebView.getSettings().getUserAgentString();
        ua = ua + " GGM";
        mWebView.getSettings().setUserAgentString(ua);


        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mWebView.setWebViewClient(new WebViewClient() {
            public String mPreviousUrl;
            public String mCurrentUrl;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPageLoading = false;
                mProgressBar.setVisibility(View.GONE);

                String stripped = LinkUtil.stripScheme(url);
                // On these portal and detail pages the history is cleared, so back navigation
                // cannot go to pages loaded before them.
                if (stripped != null && (stripped.startsWith("ggm-contents.bangumi.org/android/areabroadcast/docomo/portal_")
                        || stripped.startsWith("ggm-contents.bangumi.org/android/areabroadcast/docomo/detail_"))) {
                    mWebView.clearHistory();
                }

                if (showsBackButton()) {
                    normalHeader.mBackButton.setVisibility(View.VISIBLE);
                } else {
                    normalHeader.mBackButton.setVisibility(View.INVISIBLE);
                }
                // Hook called after each page finishes; it does nothing here and subclasses can
                // override it.
                onPageLoaded(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                url = LinkUtil.toHttps(url);

                super.onPageStarted(view, url, favicon);
                // Keeps the URL that was current before this load, so handleSpecialUrl and
                // handleUrl can compare the new URL with it.
                mPreviousUrl = mCurrentUrl;
                mCurrentUrl = url;

                Uri uri = Uri.parse(url);
                boolean shouldInvoke = CalraLinPreferences.handleSpecialUrl(
                        AbstractWebViewActivity.this,
                        uri,
                        getWebView().getUrl(),
                        mPreviousUrl,
                        mPageLoading,
                        getWebView().canGoBack()
                );

                if (shouldInvoke == false) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled offline page.
                view.loadUrl("file:///android_asset/offline.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url, mCurrentUrl);
            }

        });

        // Headers are filled only when a device ID exists; otherwise loads send an empty header
        // map.
        mHeaders = new HashMap<String, String>();
        if (mDeviceId != null) {
            mHeaders.put("X-Ggm-userid", mUserId);
            mHeaders.put("X-Ggm-BuildNumber", BuildInfo.incrementalVersion);
            mHeaders.put("X-Ggm-AppVer", "11.0.2");
            mHeaders.put("X-Ggm-DeviceId", mDeviceId);
            mHeaders.put("X-Ggm-CarrierId", String.valueOf(1));
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mFullScreenClient = new FullscreenClient();
        mWebView.setWebChromeClient(mFullScreenClient);
        mWebView.setVerticalScrollbarOverlay(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFullScreenClient != null) {
            mFullScreenClient.exitFullscreen();
        }
        if (mWebView != null) {
            // ビューデタッチ
            try {
                // The WebView is paused by reflection, then stopped, removed from its parent and
                // stripped of its clients before destroy; mWebView is set to null so later
                // handleBack calls skip it.
                WebView.class.getMethod("onPause").invoke(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.stopLoading();
            try {
                final ViewGroup parentView = (ViewGroup) mWebView.getParent();
                if (parentView != null) {
                    parentView.removeView(mWebView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.clearCache(true);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            unregisterForContextMenu(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 検索キー押下処理
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            final Intent i = new Intent(AbstractWebViewActivity.this, SearchActivity.class);
            startActivity(i);

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFullScreenClient != null) {
            mFullScreenClient.exitFullscreen();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The session ID returned here is passed to finishScreen in onStop to end the same screen
        // session.
        mSessionId = BehaviorLogger.instance
                .startScreen(
                        AdIntegrationUtils.getScreenName(this),
                        null);
    }

    @Override
    public void onStop() {
        // The screen session is finished before super.onStop runs.
        BehaviorLogger.instance.finishScreen(mSessionId, AdIntegrationUtils.getScreenName(this));
        super.onStop();
    }

    /**
     * Exposed to page JavaScript as "activity"; reloadUserData can be called but does nothing.
     */
    public class JavascriptInterfaceForUploadImage {
        @JavascriptInterface
        public void reloadUserData() {
            // 何もしない
        }
    }

    public class JavascriptInterfaceForAreaBroadcast {
        @JavascriptInterface
        public void show() {
            // JavascriptInterface methods run off the UI thread, so the WebView calls are posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openUrl();
                }
            });
        }

        private void openUrl() {
            // If no device information is available yet, the full-segment URL is opened by
            // default; otherwise the device's full-segment support picks which page function runs.
            if (!DeviceInfoAgent.getInstance().hasData()) {
                mWebView.loadUrl("javascript:openFullsegUrl();");
            } else {
                if (DeviceInfoAgent.getInstance().isFullSegAvailable()) {
                    mWebView.loadUrl("javascript:openFullsegUrl();");
                } else {
                    mWebView.loadUrl("javascript:openOnesegUrl();");
                }
            }
        }
    }

    public String appendAppParams(String initialUrl) {
        if (initialUrl.startsWith("file:///")) {
            // ファイルはURLに余計なもの付加しない
            return initialUrl;
        }
        final StringBuilder sb = new StringBuilder(initialUrl);
        if (initialUrl.indexOf("aid=") < 0 && initialUrl.indexOf("&appver=") < 0) {
            // A "?" at index 0 does not count, so such a URL gets "?aid=" added.
            if (initialUrl.indexOf("?") > 0) {
                sb.append("&aid=");
            }
            else {
                sb.append("?aid=");
            }
            sb.append(mDeviceId).append("&").append("appver=").append("11.0.2");
        }

        return sb.toString();
    }

    /**
     * Returns false when there is no connectivity service or no active network; otherwise it
     * returns whether the active network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else {
            return networkInfo.isConnected();
        }
    }

    /**
     * Does nothing if the subclass has no WebView yet.
     */
    public final void loadPage() {
        if (getWebView() == null) {
            return;
        }
        String url = appendAppParams(getStartUrl());
        // 変換後のURLを読み込む
        String httpsUrl = LinkUtil.toHttps(url);
        getWebView().loadUrl(httpsUrl, mHeaders);
    }

    /**
     * Chrome client that moves a video's custom view into the full-screen container and hides the
     * WebView, header and tab bar until the video is closed.
     */
    public class FullscreenClient extends WebChromeClient {
        public FrameLayout mCustomView;
        public CustomViewCallback mCallback;

        /**
         * Returns false when no video is full screen; handleBack uses this to decide whether a
         * back press was used up.
         */
        public final boolean exitFullscreen() {
            if (mCustomView == null) {
                return false;
            }

            ViewGroup parent = (ViewGroup) findViewById(R.id.youtube_fullscreen_background);
            parent.removeView(mCustomView);
            parent.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            mCustomView = null;

            slideInTabBar();

            if (mCallback != null) {
                mCallback.onCustomViewHidden();
                mCallback = null;
                // The page reload function runs only when the platform gave a callback with the
                // custom view.
                mWebView.loadUrl("javascript:reloadMovies()");
            }
            return true;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            exitFullscreen();

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once, so no dialog is shown and the script continues.
            result.confirm();
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second full-screen request while one is showing is dismissed at once through its
            // callback.
            if (mCustomView != null && callback != null) {
                // 既に動画表示中なら何もしない
                callback.onCustomViewHidden();
                return;
            } else if (!(view instanceof FrameLayout)) {
                // フルスクリーン動画以外は呼ばれないようにする
                return;
            }

            mCustomView = (FrameLayout) view;
            mCallback = callback;

            final ViewGroup parent =
                    (ViewGroup) findViewById(R.id.youtube_fullscreen_background);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            mCustomView.setLayoutParams(params);
            parent.addView(mCustomView);
            mWebView.setVisibility(View.INVISIBLE);
            parent.setVisibility(View.VISIBLE);

            hideHeader();
            hideTabBar();
        }

    }

    /**
     * Handles back in this order: leave full-screen video, then go back in page history; returns
     * false when neither applies, so the caller falls back to the base behavior.
     */
    public boolean handleBack() {
        if (mFullScreenClient != null && mFullScreenClient.exitFullscreen()) {
            return true;
        }

        if (mWebView != null && canGoBackInPage(mWebView)) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    public void onPageLoaded(WebView view, String url) {}

    @Override
    public boolean allowsFixedLayout() {
        // キャンペーンページのみ許可する
        if (this instanceof CampaignActivity) {
            return true;
        }
        return false;
    }

    public abstract String getStartUrl();

    public abstract WebView getWebView();

    /**
     * Subclasses may return another layout, but onCreate and the full-screen client look up the
     * progress bar and full-screen container IDs in it.
     */
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onClick(final View v) {
    }

    public WebView mWebView;
    public ProgressBar mProgressBar;
    public HashMap<String, String> mHeaders;
    public int mSessionId;
}
