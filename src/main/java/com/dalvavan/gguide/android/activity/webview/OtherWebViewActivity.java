/*
 * Hosts a web page chosen by the launching intent, with the page mode and URL read from its
 * extras. handleIntent runs from both onCreate and onNewIntent and passes the extras to loadMode.
 * loadMode either loads the URL directly or calls loadPage. For "INTENT_ACTION_GCM_INFORMATION"
 * launches it also checks for updates and may show a carrier or device dialog, and onPageLoaded
 * closes that launch's measurement. Page script can call viewSource through the JavaScript bridge
 * to store the page source in pageSource.
 */
package com.dalvavan.gguide.android.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.webkit.WebViewAssetLoader;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;
import app.webview.handlers.ExternalLinkDialogListener;
import app.webview.handlers.FinishOnDismissListener;
import app.webview.handlers.OtherWebChromeClient;
import app.webview.handlers.OtherWebViewClient;
import app.webview.handlers.OtherWebViewTouchListener;
import app.search.util.SearchUtil;
import app.epg.favorite.UpdateChecker;
import app.util.CrashLogger;
import app.calralin.BehaviorLogger;
import app.dialogs.ConfirmDialog;

import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.CorrectedDeviceInfo;

public class OtherWebViewActivity extends AbstractWebViewActivity {

    /**
     * Mode used when the intent has no mode extra; loadMode handles it the same way as mode 2.
     */
    public static final int defaultMode = 0;

    /**
     * Read from the intent on every handleIntent call; when true, loadMode copies the guid and
     * rank query parameters.
     */
    public boolean isDogatch;

    public String deviceId2;

    public WebViewAssetLoader assetLoader;

    /**
     * Set only for Dogatch launches and only on the branch that loads the URL itself, so they keep
     * their previous values otherwise.
     */
    public String guid, rank;

    private LifecycleEventObserver processObserver;

    /**
     * Re-reads all extras, so a new intent replaces the mode, URL and Dogatch flag before anything
     * is loaded.
     */
    public final void handleIntent(Intent intent) {

        isDogatch = intent.getBooleanExtra("EXTRA_KEY_IS_DOGATCH", false);

        int mode = intent.getIntExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.mode", defaultMode);

        String url = intent.getStringExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url");

        intent.getBooleanExtra("EXTRA_KEY_INTERNAL_BROWSER", true);

        loadMode(mode, url);
    }

    public final void loadMode(int mode, String url) {
        // Modes 0 and 2 load the given URL, and mode 1 defers to loadPage. Any other value loads
        // nothing.
        switch (mode) {
            case defaultMode:
            case 2:
                // A null or empty URL leaves the WebView untouched.
                if (url != null && url.length() > 0) {
                    Uri startUri = Uri.parse(url);
                    if(startUri.getHost().equals("guide.example")){
                        // Only the string that gets loaded gains the app parameters; startUri
                        // still holds the original URL, so the checks below look at the unmodified
                        // query.
                        url = appendAppParams(url);
                    }
                    String advUrl = startUri.getQueryParameter("url");
                    if(startUri.getHost().equals("ggm") && advUrl != null){
                        final WebView web = getWebView();
                        final ProgressBar progressBar = findViewById(R.id.progress_bar);
                        // 読み込み完了でプログレスバーを隠す
                        web.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                        // ロケーションをWebViewでロード
                        web.loadUrl(advUrl, mHeaders);
                    }else {
                        if (isDogatch) {
                            guid = startUri.getQueryParameter("guid");
                            rank = startUri.getQueryParameter("rank");
                        }
                        // This starts the page load before the custom clients and the bridge below
                        // are set on the same WebView.
                        getWebView().loadUrl(url, mHeaders);

                        final WebView web = getWebView();
                        final ProgressBar progressBar = findViewById(R.id.progress_bar);


                        web.getSettings().setSupportMultipleWindows(true);

                        // Serves the app's assets under the assets.example domain at the given
                        // path, and keeps the loader in a field that outlives this call.
                        assetLoader = new WebViewAssetLoader.Builder()
                                .setDomain("assets.example")
                                .addPathHandler("/ggm/src/main/assets/", new WebViewAssetLoader.AssetsPathHandler(getApplicationContext()))
                                .build();

                        web.setOnTouchListener(new OtherWebViewTouchListener(this));
                        web.setWebChromeClient(new OtherWebChromeClient(this));

                        web.setWebViewClient(new OtherWebViewClient(this, progressBar));
                        // Exposes this activity's @JavascriptInterface methods, such as
                        // viewSource, to page script under the name "OtherWebViewActivity".
                        web.addJavascriptInterface(this, "OtherWebViewActivity");
                    }
                }
                break;
            case 1:
                loadPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handled before deviceId2 is assigned, so nothing triggered during the
        // first load can rely on that field.
        handleIntent(getIntent());

         deviceId2 = AdIntegrationUtils.getNewLogScreenName(this);

        if ("INTENT_ACTION_GCM_INFORMATION".equals(getIntent().getAction())) {
            UpdateChecker.instance.load(new UpdateChecker.UpdateCheckListener() {
                @Override
                public void onFailed(GgmError2 error) {
                }

                @Override
                public void onResult(boolean updateAvailable, boolean isForceUpdate, boolean deviceInfoIsNull) {
                    // Dialogs appear only when the checker reports missing device info. Failures
                    // and the update flags are ignored here.
                    if (deviceInfoIsNull) {
                        // Corrected info being present means the wrong-carrier dialog, whose
                        // listener opens the version-up URL. Absent info means the
                        // unsupported-device dialog, which finishes the activity on dismiss.
                        CorrectedDeviceInfo info = DeviceInfoAgent.getInstance().getCorrectedDeviceInfo();
                        if (info != null) {
                            OtherWebViewActivity activity = OtherWebViewActivity.this;
                            String versionUpUrl = info.getVersionUpUrl();
                            // The result may arrive after the activity has gone, so both states
                            // are checked before touching the fragment manager.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                try {
                                    ConfirmDialog dialog = ConfirmDialog.newInstance(
                                            activity.getResources().getString(R.string.dialog_wrong_carrier_title),
                                            activity.getResources().getString(R.string.dialog_wrong_carrier_message),
                                            null);
                                    dialog.listener = new ExternalLinkDialogListener(activity, versionUpUrl);
                                    // Without window focus the dialog is skipped entirely, with no
                                    // retry.
                                    if (activity.hasWindowFocus()) {
                                        dialog.show(activity.getSupportFragmentManager(), "wrong_carrier_error");
                                    }
                                } catch (IllegalStateException e) {
                                    // Showing a fragment after state has been saved throws
                                    // IllegalStateException. It is recorded instead of crashing.
                                    CrashLogger.crashlytics.recordException(e);
                                }
                            }
                        } else {
                            OtherWebViewActivity activity = OtherWebViewActivity.this;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                try {
                                    ConfirmDialog dialog = ConfirmDialog.newInstance(
                                            activity.getResources().getString(R.string.dialog_unsupported_device_title),
                                            activity.getResources().getString(R.string.dialog_unsupported_device_message),
                                            null);
                                    dialog.listener = new FinishOnDismissListener(activity);
                                    if (activity.hasWindowFocus()) {
                                        dialog.show(activity.getSupportFragmentManager(), "unsupported_device_error");
                                    }
                                } catch (IllegalStateException e) {
                                    CrashLogger.crashlytics.recordException(e);
                                }
                            }
                        }
                    }
                }
            });
        }

        // The observer is kept in a field so that onDestroy can unregister the same instance.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event
                    event) {
            }
        });

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent makes getStartUrl and onPageLoaded read the new extras.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onDestroy() {
        if (processObserver != null) {
            // The process lifecycle outlives this activity, so the observer is removed to stop it
            // holding a reference after destruction.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(processObserver);
        }
        super.onDestroy();
    }


    @Override
    public String getStartUrl() {
        // Returns the raw URL extra, without the app parameters that loadMode may append.
        return getIntent().getStringExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url");
    }

    @Override
    public WebView getWebView() {
        return findViewById(R.id.web_view);
    }

    public String pageSource;

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void viewSource(final String source) {
        // The string is not stored at once; it is assigned later from a posted Runnable.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pageSource = source;
            }
        });
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        // アプリランチの計測
        if ("INTENT_ACTION_GCM_INFORMATION".equals(getIntent().getAction())){
            // The launch measurement is closed under "INFO_WEB" with the intent's LAUNCH_ID,
            // defaulting to 0 when the extra is missing.
            int launchId = getIntent().getIntExtra("LAUNCH_ID", 0);
            BehaviorLogger.instance.finishLaunch(launchId, "INFO_WEB");
        }

        //titleがURLの場合はtitle表示を行わない
        if (!SearchUtil.isValidUrl(webView.getTitle())) {
            String title = webView.getTitle();
            normalHeader.setTitle(title);
        }
    }

}
