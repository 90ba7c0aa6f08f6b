/*
 * Shows the terms of service page from a fixed URL with a title from string resources. Opening it
 * with EXTRA_FROM_REGISTRATION true hides the tab bar and makes each start upload a CalraLin log
 * built from on_boarding_terms. Comebacks are logged through BehaviorLogger in every case.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.AbstractWebViewActivity;

import jp.co.miletro.ggm.android.log.entity.CalraLin;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;

public class TermsOfUseActivity extends AbstractWebViewActivity {
	
	public boolean fromRegistration;
	
	public final void loadTermsOfUse(Intent intent) {
		loadPage();
		// Defaults to false when the extra is absent, and is refreshed on every new intent.
		fromRegistration = intent.getBooleanExtra("EXTRA_FROM_REGISTRATION", false);
		if (fromRegistration) {
			// INVISIBLE hides the tab bar but keeps its space in the layout.
			findViewById(R.id.tab_bar).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String title = getString(R.string.settings_terms_title);
		normalHeader.setTitle(title);
		
		loadTermsOfUse(getIntent());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		
		loadTermsOfUse(intent);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This local shadows the field and re-reads the extra from the current intent. It gives
		// the same value the last load stored, because onNewIntent calls setIntent before loading.
		boolean fromRegistration = getIntent().getBooleanExtra("EXTRA_FROM_REGISTRATION", false);
		if(fromRegistration) {
			CalraLin log = PushHelper.hashMapSvLog("on_boarding_terms");
			ActionLogUploader.instance.upload(log);
		}
	}
	
	@Override
	public WebView getWebView() {
		return (WebView)findViewById(R.id.web_view);
	}

	@Override
	public String getStartUrl() {
		return "https://guide.example/web/v6/forward.action?name=termsOfService";
	}
	
}
