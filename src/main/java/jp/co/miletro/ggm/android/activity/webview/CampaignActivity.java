/*
 * Shows a campaign page in the web view, loading a URL rebuilt from intent extras each time the
 * activity is created or receives a new intent. The rebuilt URL is kept in currentUrl, which
 * getStartUrl returns once it is set. After each load, the page title can replace the header
 * title.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.AbstractWebViewActivity;

import app.search.util.SearchUtil;

public class CampaignActivity extends AbstractWebViewActivity {
	/**
	 * Null until loadCampaignUrl first runs; afterwards it holds the exact URL that was last
	 * loaded.
	 */
	public String currentUrl;
	
	public final void loadCampaignUrl(Intent intent) {
		// Read extras
		String urlOrig = intent.getStringExtra("URL");
		String progId = intent.getStringExtra("PROGRAM_ID");
		String contentsId = intent.getStringExtra("CONTENT_ID");
		
		// Rebuild the URL without its original query
		Uri parsedUri = Uri.parse(urlOrig);
		Uri.Builder newUriBuilder = new Uri.Builder();
		newUriBuilder.scheme(parsedUri.getScheme());
		newUriBuilder.authority(parsedUri.getAuthority());
		newUriBuilder.path(parsedUri.getPath());
		
		if (progId != null && progId.length() > 0) {
			newUriBuilder.appendQueryParameter("program_id", progId);
		}
		if (contentsId != null && contentsId.length() > 0) {
			newUriBuilder.appendQueryParameter("contents_id", contentsId);
		}
		
		Uri newUri = newUriBuilder.build();
		currentUrl = newUri.toString();
		getWebView().loadUrl(currentUrl, mHeaders);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCampaignUrl(getIntent());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// setIntent keeps getIntent in step with the URL being loaded, so getStartUrl's fallback
		// reads the new extras.
		setIntent(intent);
		loadCampaignUrl(intent);
	}

	@Override
	public String getStartUrl() {
		if (currentUrl == null) {
			return getIntent().getStringExtra("URL");
		}
		return currentUrl;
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
		// The header title changes only when SearchUtil.isValidUrl rejects the page title;
		// otherwise the previous header title stays.
		if (!SearchUtil.isValidUrl(view.getTitle())) {
			String title = view.getTitle();
			normalHeader.setTitle(title);
		}
	}
}
