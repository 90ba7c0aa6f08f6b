/*
 * Help page loading a fixed HTTPS start URL on creation and on each new intent. On every start it
 * uploads a linked-screen action log in addition to the base screen tracking.
 */
package com.dalvavan.gguide.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.log.entity.CalraLin;

import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;
import ads.integration.AdIntegrationUtils;

public class HelpActivity extends AbstractWebViewActivity {

    public final void reloadPage() {
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        normalHeader.setTitle(getString(R.string.other_menu_help_title));

        Intent intent = this.getIntent();

        reloadPage();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // Stores the new intent before reloading, although the start URL never depends on it.
        this.setIntent(intent);

        reloadPage();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onStart() {
        // super.onStart runs first, so the base screen session starts before the extra log is
        // built and uploaded.
        super.onStart();
        CalraLin log = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));
        ActionLogUploader.instance.upload(log);
    }

    @Override
    public String getStartUrl() {
        return "https://ggm-contents.bangumi.org/android/question/carrier.html";
    }

    @Override
    public WebView getWebView() {
        return (WebView) findViewById(R.id.web_view);
    }
}
