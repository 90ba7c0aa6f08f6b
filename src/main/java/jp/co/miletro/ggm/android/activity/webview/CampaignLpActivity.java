/*
 * Shows a landing page whose address is the URL intent extra, passed through unchanged. The page
 * is loaded by the base class's loadPage on creation and on every new intent. Fixed layout is
 * allowed, and the loaded page's title becomes the header title when SearchUtil.isValidUrl rejects
 * it.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.AbstractWebViewActivity;

import app.search.util.SearchUtil;

public class CampaignLpActivity extends AbstractWebViewActivity {
	public final void loadLandingPage() {
		loadPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		
		loadLandingPage();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// The intent is replaced before loading so getStartUrl, which reads getIntent, returns the
		// new intent's URL.
		setIntent(intent);
		
		loadLandingPage();
	}

	@Override
	public String getStartUrl() {
		return getIntent().getStringExtra("URL");
	}

	@Override
	public boolean allowsFixedLayout() {
		return true;
	}

	@Override
	public boolean handleBack() {
		return false;
	}

	@Override
	public WebView getWebView() {
		return (WebView)findViewById(R.id.web_view);
	}
	
	@Override
	public void onPageLoaded(WebView view, String url) {
		if (!SearchUtil.isValidUrl(view.getTitle())) {
			String title = view.getTitle();
			normalHeader.setTitle(title);
		}
	}
}
