/*
 * Shows a web page in a WebView inside a fragment and bridges it to native screens. onViewCreated
 * builds homeUrl from the "url" and "view" arguments plus user settings, wires the WebView clients
 * and two JavaScript interfaces, and loads it; pull-to-refresh and the page's own click callback
 * reload that same URL. After each page finishes, injected script sends the page HTML back through
 * viewSource into pageSource and hooks the horoscope element to horoscope(). Every link the page
 * tries to open is intercepted: on news views the tap is matched against records parsed from
 * pageSource and logged, then the link goes to AdIntegrationUtils.openDeepLink.
 */
package jp.co.miletro.ggm.android.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebViewAssetLoader;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.calralin.ActionLogUploader;
import app.home.HomeWebChromeClient;
import app.home.OfflineCheckTouchListener;
import app.model.ProgramRecord;
import app.preferences.UserPrefs;
import app.util.CrashLogger;
import app.util.LinkUtil;
import app.util.text.TextHelpers;

import ads.integration.AdIntegrationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.miletro.ggm.android.activity.HoroscopeBirthdayRegistrationActivity;
import jp.co.miletro.ggm.android.activity.HoroscopeDetailActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HomeViewFragment extends Fragment implements LifecycleObserver {

    // クラススコープの領域
    public WebView webView;
    /**
     * Serves bundled asset files for requests to its own domain under the given path; consulted
     * for every request in shouldInterceptRequest.
     */
    public WebViewAssetLoader assetLoader;
    /**
     * Latest HTML of the loaded page, set asynchronously through viewSource after each page
     * finishes; while it is null no news click is logged.
     */
    public String pageSource;
    /**
     * Taken from the "view" argument; "top" adds horoscope parameters and keeps the progress bar
     * hidden, and any value containing "news" turns on click logging.
     */
    public String viewName;
    /**
     * Loaded on start, on pull-to-refresh and from the page's onClickEvent callback; stays empty
     * when building it threw.
     */
    public String homeUrl;
    public Bundle arguments;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_web_view, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.home_web_progressbar);
        swipeRefreshLayout = view.findViewById(R.id.home_tab_swiperefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.home_pulldown_color);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the built URL rather than the current page, then clears the
                        // spinner at once, so the pull indicator never waits for the load.
                        webView.loadUrl(homeUrl);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                }
        );

        webView = view.findViewById(R.id.home_web_view);
        Bundle arguments = getArguments();
        this.arguments = arguments;
        if (arguments != null) {
            viewName = arguments.getString("view");
            String urlString = arguments.getString("url");
            String currentViewName = viewName;
            // Any exception while building, such as a missing "view" or "url" argument, skips the
            // assignment below and leaves homeUrl as this empty string.
            String tmpHomeUrl = "";
            try {
                // Appending "" turns the area code into its string form for the query parameter.
                String seteriaCode = UserSettingAgent.getInstance().getAreaCode() + "";
                String sign = UserPrefs.getSign(GGMApplication.instance);
                Uri uri = Uri.parse(urlString);
                // Example: view "top", a saved sign and a url with path /recommend/a end as
                // /recommend/a?type=ebis&os=a&font=local&ggm_group_id=<area>&horoscope=true&sign=<sign>&user_id=<id>,
                // then forced to https.
                Uri.Builder uriBuilder = uri.buildUpon().
                        appendQueryParameter("type", "ebis").
                        appendQueryParameter("os", "a").
                        appendQueryParameter("font", "local").
                        appendQueryParameter("ggm_group_id", seteriaCode);

                if (currentViewName.equals("top")) {
                    uriBuilder.appendQueryParameter("horoscope", "true");
                    if (sign != null) {
                        uriBuilder.appendQueryParameter("sign", sign);
                    }
                }
                // userIdの付与
                String firstPathSegment = LinkUtil.getFirstPathSegment(uri);
                // The segment is read from the incoming url, so user_id is added only when its
                // first path segment is exactly recommend.
                if (firstPathSegment != null && firstPathSegment.equals("recommend")) {
                    uriBuilder.appendQueryParameter("user_id", CalraLinPreferences.getUserId());
                }

                tmpHomeUrl = LinkUtil.toHttps(uriBuilder.build().toString());
            } catch (Exception ignored) {

            }

            homeUrl = tmpHomeUrl;
        }
        webView.setWebViewClient(new HomeWebViewClient());
        // DOM storage and JavaScript must be on for the page scripts and for the homeJs and
        // HomeViewFragment bridges to work.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HomeJsObject(), "homeJs");
        webView.getSettings().setSupportMultipleWindows(true);
        // The script injected in onPageFinished calls viewSource and horoscope through this name,
        // so both places must change together.
        webView.addJavascriptInterface(this, "HomeViewFragment");
        webView.setOnTouchListener(new OfflineCheckTouchListener(this));
        // Built before loadUrl below, so shouldInterceptRequest does not meet a null loader on the
        // first request.
        assetLoader = new WebViewAssetLoader.Builder()
                .setDomain("tab.webhome.example")
                .addPathHandler("/ggm/src/main/assets/", new WebViewAssetLoader.AssetsPathHandler(getActivity()))
                .build();
        HomeWebChromeClient homeWebChromeClient = new HomeWebChromeClient(this);
        webView.setWebChromeClient(homeWebChromeClient);
        webView.loadUrl(homeUrl);
    }

    // アプリクラスとwebViewのjs用のインターフェース
    public class HomeJsObject {
        public HomeJsObject() {
        }

        @JavascriptInterface
        public void onClickEvent() {
            // JavaScript interface calls arrive off the UI thread while WebView methods must run
            // on it, so the reload is posted to the view.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(homeUrl);
                }
            });
        }
    }

    public class HomeWebViewClient extends WebViewClient {

        public HomeWebViewClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Sends the whole document HTML back into pageSource, which news logging and
            // openDeepLink read on the next link tap.
            webView.loadUrl("javascript:window.HomeViewFragment.viewSource(document.documentElement.innerHTML);");
            // Only the first element with class horoscope gets the handler, and it is reattached
            // after every load because navigation replaces the document.
            webView.loadUrl("javascript:document.getElementsByClassName('horoscope')[0].onclick = function(){window.HomeViewFragment.horoscope()};");
            progressBar.setVisibility(View.GONE);
            // Hides the activity's progress bar as well as this fragment's own.
            TodayListActivity.instance.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Replaces the failed page with the bundled offline page; that load also passes
            // through onPageFinished.
            webView.loadUrl("file:///android_asset/offline_home.html");
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Pages of the top view load without a progress bar; others show it until
            // onPageFinished hides it.
            if (!viewName.equals("top")) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The loader returns null for requests outside its domain and path, which lets the
            // WebView fetch them normally.
            return assetLoader.shouldInterceptRequest(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return openDeeplinkOrWebView(url);
        }

        public boolean openDeeplinkOrWebView(String deepLink) {
            CalraLin newsClick = null;
            // news以外はこの判定スルーです。
            if (viewName.contains("news")) {
                List<ProgramRecord> programRecords = new ArrayList<>();
                if (pageSource != null) {
                    try {
                        Document doc = Jsoup.parse(pageSource);
                        // Each li is expected to hold a title element, an anchor and a supplement
                        // element; if any is absent, first() yields null, the exception is
                        // recorded and the list emptied, so nothing is logged for this tap.
                        ArrayList<Element> lists = doc.getElementsByTag("li");
                        programRecords = new ArrayList<>();
                        // 以下でlistsの数だけelementからrecordsを作成
                        for (Element el : lists) {
                            ProgramRecord record = null;
                            String title = el.getElementsByClass("title").first().text();
                            String url = el.select("a").first().attr("href");
                            // Both the stored value and the clicked link go through getLogUrl, so
                            // the match below compares values of the same form.
                            String logeCorrectGlId = CalraLinPreferences.getLogUrl(url);
                            String rank = el.getElementsByClass("supplement").first().text();
                            String publisher = CalraLinPreferences.getPublisher(url);
                            record = new ProgramRecord("sv", "", title, logeCorrectGlId, rank, publisher, "", "", "");
                            programRecords.add(record);
                        }
                    } catch (Exception exception) {
                        CrashLogger.crashlytics.recordException(exception);
                        programRecords = new ArrayList<>();
                    }
                    ProgramRecord clickedRecord = null;
                    String enableGlId = CalraLinPreferences.getLogUrl(deepLink);
                    for (ProgramRecord programRecord : programRecords) {
                        // The first record whose description equals the clicked link's getLogUrl
                        // value is taken as the tapped article.
                        if (programRecord.description.equals(enableGlId)) {
                            clickedRecord = programRecord;
                            break;
                        }
                    }
                    if (clickedRecord != null && clickedRecord.title != null && clickedRecord.description != null && clickedRecord.imageUrl != null && clickedRecord.genre != null) {
                        // The log carries category sv and the title, plus the record's
                        // description, imageUrl and genre under url, publisher and rank.
                        HashMap<String, String> calraLin = TextHelpers.mapOfTwoPairs("category", "sv", "title", clickedRecord.title);
                        calraLin.put("url", clickedRecord.description);
                        calraLin.put("publisher", clickedRecord.imageUrl);
                        calraLin.put("rank", clickedRecord.genre);
                        newsClick = new CalraLin("news_article", calraLin);

                    }
                }
            }
            if (newsClick != null) {
                ActionLogUploader.instance.upload(newsClick);
            }
            AdIntegrationUtils.openDeepLink(deepLink, getActivity(), pageSource, viewName);
            // Returning true stops the WebView from loading the link itself; openDeepLink above is
            // the only place it is opened.
            return true;
        }
    }

    @JavascriptInterface
    public void viewSource(String pageSource) {
        // The assignment is posted through a Handler rather than made inline, so pageSource
        // changes only when that Handler's queue runs it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                HomeViewFragment.this.pageSource = pageSource;
            }
        });
    }

    @JavascriptInterface
    public void horoscope() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // Logs an event named home_ plus viewName, with category event and action
                // fortune_tap, before leaving the page.
                CalraLin nLog = new CalraLin(TextHelpers.concatPair("home_", viewName), TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "fortune_tap"));
                ActionLogUploader.instance.upload(nLog);
                // Without a saved sign the user goes to birthday registration first; otherwise
                // straight to the horoscope detail.
                if (UserPrefs.getSign(GGMApplication.instance) == null) {
                    intent = new Intent(HomeViewFragment.this.getActivity(), HoroscopeBirthdayRegistrationActivity.class);
                } else {
                    intent = new Intent(HomeViewFragment.this.getActivity(), HoroscopeDetailActivity.class);
                }
                startActivity(intent);
            }
        });
    }

}
