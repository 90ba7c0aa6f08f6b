/*
 * Shows remote-recording pages from the recorder host in a WebView and hands one EPG link back to
 * the native EpgActivity. onCreate attaches the layout, sets up the WebView, cookies and extra
 * request headers, then calls loadUrlFromIntent. loadUrlFromIntent picks a target URL from the
 * intent, adds the device and app-version query parameters, and loads it; onNewIntent repeats this
 * for later intents. RRWebViewClient drives the progress bar, reports launch completion for one
 * intent action, and swaps in a bundled offline page on errors. onStart and onStop pair
 * screen-logging calls through sessionId, and onDestroy detaches the WebView and sets the field to
 * null.
 */
package com.dalvavan.gguide.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.build.BuildInfo;
import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;
import app.util.LinkUtil;
import ads.integration.AdIntegrationUtils;
import app.util.text.TextHelpers;

import java.util.HashMap;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class RemoteReserveActivity extends ActivityBase {

	/**
	 * Holds the last URL chosen by loadUrlFromIntent and is kept between intents. If an intent
	 * picks no new URL, the previous one is reloaded; if no URL was ever chosen, nothing is
	 * loaded.
	 */
	public String targetUrl;
	public String deviceId;
    public String userId;
	/**
	 * Filled once in onCreate and sent only with the top-level loads that loadUrlFromIntent
	 * starts, not with links followed inside the page. It stays empty when no device id is stored.
	 */
	public HashMap<String, String> requestHeaders;

	@BindView(R.id.web_view)
	public WebView mWebView;
	@BindView(R.id.progress_bar)
	public ProgressBar mProgressBar;
	
	public int sessionId; // Logging only
	
	@Override
	public boolean allowsFixedLayout() {
		return false;
	}
	
	// Overrides the back action when going back is possible within the web view.
	@Override
	public void handleBackPress() {
		// The null check is needed because onDestroy sets mWebView to null.
		if (mWebView != null && canGoBackInPage(mWebView)) {
			mWebView.goBack();
        } else {
        	super.handleBackPress();
        }
	}
	
	private class RRWebViewClient extends WebViewClient
	{
		/**
		 * Returning true cancels the WebView's own load, and only the EPG prefix is handled that
		 * way, by opening EpgActivity. Every other URL, including null, returns false, so the
		 * WebView loads it itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString)
		{
			if ( urlString != null )
			{
				Uri.parse(urlString);
				// The prefix below has no scheme, so the match depends on the stripped form.
				urlString = LinkUtil.stripScheme(urlString);
			
				if ( urlString.startsWith("recorder.listings.example/epgview/default") )
				{
					// EPGへ遷移

					Intent intent = new Intent(RemoteReserveActivity.this, EpgActivity.class);
						    				
					RemoteReserveActivity.this.startActivity(intent);
						    				
					return true;
				}

				mProgressBar.setVisibility(View.VISIBLE);
			}
			
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			mProgressBar.setVisibility(View.GONE);
			// Runs on every finished page, not only the first, for as long as the current intent
			// (replaced in onNewIntent) carries this action. LAUNCH_ID defaults to 0 when absent.
			if ("INTENT_ACTION_FROM_WOWOW".equals(getIntent().getAction()))
			{
				int launchId = getIntent().getIntExtra("LAUNCH_ID", 0);
				BehaviorLogger.instance.finishLaunch(launchId,
						AdIntegrationUtils.getScreenName(RemoteReserveActivity.this));
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			mProgressBar.setVisibility(View.VISIBLE);
		}
		
		@Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
		 	// The offline page finishes through onPageFinished like any other page, which hides
		 	// the progress bar again.
		 	view.loadUrl("file:///android_asset/offline.html");
		 	
			super.onReceivedError(view,errorCode,description,failingUrl);	
		}
	
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// addContentLayout を先に呼ぶ
		
		addContentLayout(R.layout.activity_remote_reserve);

		// ButterKnife finds RemoteReserveActivity_ViewBinding and looks up both views under the
		// decor view. The layout added above must already be attached, or the required-view lookup
		// throws.
		ButterKnife.bind(this, getWindow().getDecorView());
		
		String title = this.getString( R.string.other_menu_remote_rec_title );
		normalHeader.setTitle(title);

		deviceId = CalraLinPreferences.getDeviceId();

		userId = CalraLinPreferences.getUserId();
		
        String userAgent = mWebView.getSettings().getUserAgentString();
        userAgent = TextHelpers.concatPair(userAgent, " GGM");
        mWebView.getSettings().setUserAgentString(userAgent);

        mWebView.setPadding(0, 0, 0, 0);
        
        // JavaScript有効化
        mWebView.getSettings().setJavaScriptEnabled(true);
        
        // Cookie同期
        CookieSyncManager.createInstance(this);
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		// getInstance works only after the createInstance call above.
		CookieSyncManager.getInstance().sync();
	
		mWebView.setWebViewClient(new RRWebViewClient());
		
		requestHeaders = new HashMap<String, String>();
		
		// Headers are added only when a device id exists; userId is put even when it is null.
		if ( deviceId != null )
		{
			requestHeaders.put("X-Ggm-userid", userId);
	        requestHeaders.put("X-Ggm-BuildNumber", BuildInfo.incrementalVersion);
	        requestHeaders.put("X-Ggm-AppVer", "11.0.2");
	        requestHeaders.put("X-Ggm-DeviceId", deviceId);
	        requestHeaders.put("X-Ggm-CarrierId", String.valueOf(1) );
		}
			
		loadUrlFromIntent(getIntent());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if ( mWebView != null )
		{
	        mWebView.stopLoading();
	        
	        mWebView.setWebChromeClient(null);
	        
	        try
	        {
	            ViewGroup parent = (ViewGroup) mWebView.getParent();
	        	        
	        	if ( parent != null )
	        		parent.removeView(mWebView);
	        }
	        catch ( Exception e )
	        {
	        }
	        
	        mWebView.setWebViewClient(null);

			unregisterForContextMenu(mWebView);
			
			mWebView = null;
		}
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		// setIntent makes getIntent return this intent, and onPageFinished reads it for its launch
		// check.
		setIntent(intent);
		loadUrlFromIntent(intent);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		CalraLin log =
				PushHelper.linkedSvLog(
						AdIntegrationUtils.getNewLogScreenName(this));
		ActionLogUploader.instance.upload(log);
		// onStop passes this id to finishScreen, so each start/stop pair logs one visible period.
		sessionId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this),null);
	}

	@Override
	public void onStop()
	{
		BehaviorLogger.instance.finishScreen(sessionId, AdIntegrationUtils.getScreenName(this));

		super.onStop();
	}

	public final void loadUrlFromIntent(Intent intent)
	{
		// The top-page action uses a fixed URL. The three data-carrying actions accept the
		// intent's URI only when isRecorderHost passes, and any other action builds a reservation
		// URL from the extras.
		if ( "gguide.android.intent.action.RA.toppage".equals(intent.getAction()) )
		{
			targetUrl = "https://recorder.listings.example/web/v6/remote_index.action";
		}
		else if ( "WebViewTransition".equals(intent.getAction()))
		{
			Uri uri = intent.getData();
			if (uri != null && isRecorderHost(uri)) {
				targetUrl = uri.toString();
			}
		}
		else if ("INTENT_ACTION_FROM_WOWOW".equals(intent.getAction()))
		{
			Uri uri = intent.getData();
			if (uri != null && isRecorderHost(uri)) {
				targetUrl = uri.toString();
			}
		}
		else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null && isRecorderHost(uri)) {
				targetUrl = uri.toString();
			}
		}
		else
		{
            Bundle extras = intent.getExtras();
            if  ( extras != null )
            {
           		// Bundle.getInt gives 0 for a missing SI_TYPE, and the string extras are null when
           		// missing.
           		int siType = extras.getInt("SI_TYPE");
           		String serviceId = extras.getString("SERVICE_ID");
           		String eventId = extras.getString("EVENT_ID");
           		String programDate = extras.getString("PROGRAM_DATE");
           			          			
           		targetUrl = TextHelpers.buildFourStrings(
           									new StringBuilder()
           									.append("https://recorder.listings.example/web/v6/remote_reserve.action")
           									.append("?siType=").append(siType)
           									.append("&serviceId=").append(serviceId),
           					   				"&eventId=", eventId,
           					   				"&programDate=", programDate);
            }
		}

		// The URL is rebuilt from scheme, authority, path and query only, so any fragment is
		// dropped. Each query name is copied once with its first value, so a repeated name keeps
		// only that value.
		Uri uri = targetUrl != null ? Uri.parse(targetUrl) : null;
		if (uri != null) {
			Uri.Builder builder = new Uri.Builder();
			builder.scheme(uri.getScheme());
			builder.authority(uri.getAuthority());
			builder.path(uri.getPath());

			for (String name : uri.getQueryParameterNames()) {
				builder.appendQueryParameter(name, uri.getQueryParameter(name));
			}

			builder.appendQueryParameter("aid", deviceId);
			builder.appendQueryParameter("appver", "11.0.2");

			String requestUrl = builder.build().toString();

			mWebView.loadUrl(requestUrl, requestHeaders);
		}
	}

	private static boolean isRecorderHost(Uri uri)
	{
		// Scheme and host compare case-insensitively, but the host must match exactly, so a
		// subdomain or a custom scheme fails.
		String scheme = uri.getScheme();
		return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
				&& "recorder.listings.example".equalsIgnoreCase(uri.getHost());
	}

}
