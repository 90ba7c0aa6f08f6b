/*
 * Shows a topics list page from the TOPICS_LIST_URL extra, adding app params before loading, on
 * creation and on each new intent. After a page loads, finishLaunch is reported for intents
 * carrying the GCM information action, and the page title may become the header title.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.AbstractWebViewActivity;

import app.search.util.SearchUtil;

import app.calralin.BehaviorLogger;

import ads.integration.AdIntegrationUtils;

public class TopicsListActivity extends AbstractWebViewActivity {
	public final void loadTopicsList(Intent intent) {
		
		String startUrl = intent.getStringExtra("TOPICS_LIST_URL");
		
		// A null or empty extra loads nothing and leaves the web view as it was.
		if (startUrl != null && startUrl.length() > 0) {
			startUrl = appendAppParams(startUrl);
			
			getWebView().loadUrl(startUrl, mHeaders);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadTopicsList(getIntent());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		
		loadTopicsList(intent);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
	}
	
	@Override
	public String getStartUrl() {
		// Returns the raw extra, without the app params that loadTopicsList adds.
		return getIntent().getStringExtra("TOPICS_LIST_URL");
	}

	@Override
	public WebView getWebView() {
		return (WebView)findViewById(R.id.web_view);
	}
	
	@Override
	public void onPageLoaded(WebView view, String url) {
		// Checked on every onPageLoaded call while this intent is current. LAUNCH_ID falls back to
		// 0 when absent.
		if ("INTENT_ACTION_GCM_INFORMATION".equals(getIntent().getAction())) {
			int gcmLaunchId = getIntent().getIntExtra("LAUNCH_ID", 0);
			BehaviorLogger.instance.finishLaunch(gcmLaunchId, "INFO_WEB");
		}
		
		// The header title changes only when SearchUtil.isValidUrl rejects the page title.
		if (!SearchUtil.isValidUrl(view.getTitle())) {
			String title = view.getTitle();
			normalHeader.setTitle(title);
		}
	}
}
