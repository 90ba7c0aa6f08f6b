/*
 * Shows the inquiry page from a fixed start URL through the base class's loadPage, with a header
 * title from string resources. Returning to the screen logs a comeback through BehaviorLogger.
 * Every start, including the first, uploads a CalraLin log built by PushHelper.linkedSvLog from
 * the screen name.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.AbstractWebViewActivity;

import jp.co.miletro.ggm.android.log.entity.CalraLin;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;

public class InquiryActivity extends AbstractWebViewActivity {
	public final void loadInquiryPage() {
		loadPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String title = getString(R.string.settings_inquiry_title);
		normalHeader.setTitle(title);
		
		Intent intent = getIntent();
		loadInquiryPage();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		
		loadInquiryPage();
	}
	
	/**
	 * onRestart runs only when the activity comes back from being stopped, so a comeback is never
	 * logged on first launch.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreate on first launch and after onRestart on each return, so exactly one
		// upload happens per start.
		CalraLin log = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));

		ActionLogUploader.instance.upload(log);
	}
	
	@Override
	public WebView getWebView() {
		return (WebView)findViewById(R.id.web_view);
	}

	@Override
	public String getStartUrl() {
		return "https://guide.example/web/v6/forward.action?name=inquiry";
	}
}
