/*
 * Area-broadcast portal page whose start URL is the launching intent's data string, reloaded for
 * each new intent. While offline, any link that is not a file URL opens OfflineSwitchDialog with
 * an AreaBroadcastRouter for that URL instead of loading it; otherwise the base link handling
 * applies. Every finished page reports the launch to BehaviorLogger.
 */
package com.dalvavan.gguide.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;

import app.calralin.BehaviorLogger;
import app.dialogs.OfflineSwitchDialog;
import ads.integration.AdIntegrationUtils;
import app.ui.handler.AreaBroadcastRouter;

public class AreaBroadcastPortalActivity extends AbstractWebViewActivity {

    @Override
    public boolean handleUrl(WebView view, String url, String previousUrl) {
        // Returning true keeps the WebView from loading the link while the dialog decides what to
        // do.
        if (!isNetworkAvailable() && !url.startsWith("file://")) {
            AreaBroadcastRouter router = new AreaBroadcastRouter(this, url);
            OfflineSwitchDialog.show(this, router);

            return true;
        } else {
            return super.handleUrl(view, url, previousUrl);
        }
    }

    public final void reloadPage() {
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        normalHeader.setTitle(getString(R.string.other_menu_area_broadcast_title));

        Intent intent = this.getIntent();

        reloadPage();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // The new intent is stored first so that getStartUrl reads its data string.
        this.setIntent(intent);

        reloadPage();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public String getStartUrl() {
        final Intent intent = this.getIntent();

        String url = intent.getDataString();

        return url;
    }

    @Override
    public WebView getWebView() {
        return (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        Intent intent = getIntent();
        // LAUNCH_ID defaults to 0 when absent, and finishLaunch runs on every finished page, not
        // only the first one.
        int launchId = intent.getIntExtra("LAUNCH_ID", 0);
        BehaviorLogger.instance.finishLaunch(launchId, AdIntegrationUtils.getScreenName(this));
    }
}
