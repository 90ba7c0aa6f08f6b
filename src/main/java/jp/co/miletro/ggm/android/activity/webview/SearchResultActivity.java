/*
 * Shows keyword search results in a web view under a search header that replaces the normal
 * header. Each load takes the query and URL from intent extras, then rebuilds the URL, dropping
 * showParavi and adding a default siType when none is present. The result is loaded with the base
 * class's headers. onCreate must bind the views before calling loadSearchResults, since that
 * method writes to mSearchHeader.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.AbstractWebViewActivity;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.widget.SearchHeader;

import ads.integration.AdIntegrationUtils;

import app.calralin.BehaviorLogger;
import app.ui.listeners.search.SearchHeaderListener;
import app.util.LinkUtil;

public class SearchResultActivity extends AbstractWebViewActivity {
	
	/**
	 * Filled by SearchResultActivity_ViewBinding when ButterKnife.bind runs in onCreate, and null
	 * before that.
	 */
	@BindView(R.id.search_header)
	public SearchHeader mSearchHeader;
	
	public final void loadSearchResults(Intent intent) {
		// Set query string to header
		String queryString = intent.getStringExtra("SEARCH_QUERY");
		// A missing query shows as an empty header field rather than failing.
		if(queryString == null) {
			queryString = "";
		}
		mSearchHeader.setQueryString(queryString);
		
		// Build url
		String urlOrig = intent.getStringExtra("SEARCH_URL");
		String searParam = intent.getStringExtra("SEARCH_PARAM");
		// Without SEARCH_URL, the fixed search address plus the app params has the SEARCH_PARAM
		// string appended by plain concatenation.
		if(urlOrig == null) {
			urlOrig = appendAppParams("https://guide.example/web/v6/keywordSearch.action") + searParam;
		}
		urlOrig = LinkUtil.toHttps(urlOrig);
		
		// Rebuild the URL from its parts
		Uri parsedUri = Uri.parse(urlOrig);
		// Only scheme, authority, path and the copied query parameters are kept, so any fragment
		// is dropped.
		Uri.Builder newUriBuilder = new Uri.Builder();
		newUriBuilder.scheme(parsedUri.getScheme());
		newUriBuilder.authority(parsedUri.getAuthority());
		newUriBuilder.path(parsedUri.getPath());
		// Bypass param: showParavi
		for (String paramName:parsedUri.getQueryParameterNames()) {
			if (paramName.equals("showParavi")) {
				continue;
			}
			newUriBuilder.appendQueryParameter(paramName, parsedUri.getQueryParameter(paramName));
		}
		// Conditionally append param : siType
		if (parsedUri.getQueryParameter("siType") == null) {
			boolean isCsSiTypePremium = UserSettingAgent.getInstance().isCsSiTypePremium();
			String siTypeQueryStr = SiType.getSearchList(isCsSiTypePremium).toCommaSeparatedString();
			newUriBuilder.appendQueryParameter("siType", siTypeQueryStr);
		}
		Uri newUri = newUriBuilder.build();
		
		getWebView().loadUrl(newUri.toString(), mHeaders);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are bound against the decor view after super.onCreate, because binding throws if
		// the search header is not yet in the window.
		ButterKnife.bind(this, getWindow().getDecorView());
		
		mSearchHeader.setOnHeaderActionListener(new SearchHeaderListener(this));
		
		// The normal header is hidden and headerView is pointed at the search header. As a result,
		// updateNewMark and any later use of headerView act on the search header.
		headerView = findViewById(R.id.normal_header);
		headerView.setVisibility(View.GONE);
		headerView = mSearchHeader;
		updateNewMark();

		loadSearchResults(getIntent());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
		
		loadSearchResults(intent);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_search_result;
	}
	
	@Override
	public String getStartUrl() {
		return "https://guide.example/web/v6/keywordSearch.action";
	}
	
	@Override
	public WebView getWebView() {
		return (WebView)findViewById(R.id.searchResultWebView);
	}
}
