/*
 * Drives page loading for OtherWebViewActivity. When a page finishes, it hides the progress bar,
 * notifies the activity and runs a script that passes the page's innerHTML to viewSource. Resource
 * requests go through the activity's asset loader. On link navigation it logs a matching
 * related-news tap from the saved page source. It then sends mailto links to the activity's
 * handleUrl, adds guid, rank and title parts to event links, and passes every other link to
 * openDeepLink, returning true so the WebView does not follow the link itself.
 */
package app.webview.handlers;

import org.apache.commons.lang3.StringUtils;
import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.calralin.ActionLogUploader;
import app.model.ProgramRecord;
import app.util.CrashLogger;
import app.util.text.TextHelpers;
import ads.integration.AdIntegrationUtils;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OtherWebViewClient extends WebViewClient {
    public OtherWebViewClient(OtherWebViewActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        activity.onPageLoaded(view, url);
        // Runs after onPageLoaded and passes document.documentElement.innerHTML to the viewSource
        // method of the JavaScript object exposed as window.OtherWebViewActivity.
        view.loadUrl("javascript:window.OtherWebViewActivity.viewSource(document.documentElement.innerHTML);");
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // A null response from the loader lets the WebView fetch the resource itself.
        return activity.assetLoader.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Logs a tap on one of the related news links of the loaded page.
        {
            CalraLin log = null;
            // Tap logging runs only in isDogatch mode and only when page source has been saved.
            if (activity.isDogatch) {
                String source = activity.pageSource;
                String id = activity.deviceId2;
                if (source != null) {
                    // Both the tapped URL and each link from the page go through extractLinkId, so
                    // they are compared in the same form.
                    String url2 = CalraLinPreferences.extractLinkId(url);
                    ArrayList<ProgramRecord> programList;
                    try {
                        Document document = Jsoup.parse(source);
                        // Each text_box item in the first related-news element needs a title
                        // element and at least one anchor. If any of these is missing, a call on
                        // null throws and the catch leaves the list empty.
                        Element tagList = document.getElementsByClass("related-news").first();
                        Elements linkList = tagList.getElementsByClass("text_box");
                        programList = new ArrayList<>();

                        for (Element item : linkList) {
                            String title = item.getElementsByClass("title").first().text();
                            // The link id and the rank both come from the href of the last anchor
                            // in the box.
                            String linkUrl = item.getElementsByTag("a").last().attr("href");
                            String link = CalraLinPreferences.extractLinkId(linkUrl);
                            String rank = CalraLinPreferences.extractRank(linkUrl);

                            programList.add(new ProgramRecord("event", "news_relation_tap", title, link, "", rank, "", "", ""));
                        }
                    } catch (Exception e) {
                        CrashLogger.crashlytics.recordException(e);
                        programList = new ArrayList<>();
                    }

                    for (ProgramRecord item : programList) {
                        // The first matching record is logged and the scan stops, with the rank
                        // extra read from the record's imageUrl field.
                        if (item.description.equals(url2) && item.description != null && item.title != null && item.imageUrl != null) {{
                                LinkedHashMap<String, String> extrasMap = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "news_relation_tap");
                                extrasMap.put("title", item.title);
                                extrasMap.put("rank", item.imageUrl);
                                extrasMap.put("id", item.description);
                                log = new CalraLin(id, extrasMap);
                            }
                            break;
                        }
                    }
                }
                // Upload is called only when a matching record built a log.
                if (log != null) {
                    ActionLogUploader.instance.upload(log);
                }
            }
        }

        String fullUrl = url;
        // mailto links skip the rewrite and the deep-link path, and the result of handleUrl
        // decides the return value.
        if (url.startsWith("mailto:")) {
            return activity.handleUrl(view, url, fullUrl);
        }

        // Matches any URL that contains the text event anywhere, not only in its path.
        if (activity.isDogatch && url.contains("event")) {
            // The URL is rewritten when either guid or rank is non-empty.
            if (!StringUtils.isEmpty(activity.guid) || !StringUtils.isEmpty(activity.rank)) {
                String title = "";
                String source = activity.pageSource;
                if (source != null) {
                    try {
                        Document document = Jsoup.parse(source);
                        // The title is the text of the title element in the first td of the first
                        // related-program element. When any of these nodes is missing, the
                        // exception is recorded and the title stays empty, so no title part is
                        // added.
                        Element tagList = document.getElementsByClass("related-program").first();

                        Element item = tagList.getElementsByTag("td").first();
                        Element item2 = item.getElementsByClass("title").first();
                        title = item2.text();
                    } catch (Exception e) {
                        CrashLogger.crashlytics.recordException(e);
                    }
                }
                // After the builder made from url and &guid=, the code appends the guid, &rank=,
                // the rank and, when a title was found, &title= and the title, in that order and
                // without URL encoding.
                StringBuilder urlBuf = TextHelpers.newBuilderPair(url, "&guid=");
                urlBuf.append(activity.guid);
                urlBuf.append("&rank=");
                urlBuf.append(activity.rank);
                if (!StringUtils.isEmpty(title)) {
                    urlBuf.append("&title=");
                    urlBuf.append(title);
                }
                url = urlBuf.toString();
            }
        }

        // Every link except mailto, rewritten or not, goes to openDeepLink along with the page
        // source and deviceId2, and returning true keeps the WebView from loading it.
        AdIntegrationUtils.openDeepLink(url, (Activity) activity, activity.pageSource, activity.deviceId2);
        return true;
    }

    public final OtherWebViewActivity activity;
    public final ProgressBar progressBar;
}
