/*
 * Shows the reminder-migration web page at a fixed URL under a fixed header title. The page loads
 * through loadPage on creation and again on every new intent. The activity also logs each return
 * to the screen.
 */
package com.dalvavan.gguide.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;
import app.calralin.BehaviorLogger;

public class ReminderMigrationActivity extends AbstractWebViewActivity {
    public final void loadMigrationPage() {
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getString(R.string.other_menu_reminder_migration_title);

        normalHeader.setTitle(title);

        getIntent();
        loadMigrationPage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        // The start URL is constant, so a new intent only reloads the same page.
        loadMigrationPage();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Records a return to this screen each time the activity restarts from the stopped state.
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public WebView getWebView() {
        return findViewById(R.id.web_view);
    }

    @Override
    public String getStartUrl() {
        return "https://guide.example/web/v6/dataTransition.action";
    }
}
