/*
 * Handles new-window requests and page titles for OtherWebViewActivity. On a new-window request it
 * reads the focused link's URL and stops the current load. It then parses the activity's saved
 * page source with Jsoup, takes the anchors in the first element of class description, builds a
 * tap log when one of them matches the URL, and uploads the result. Finally it opens the URL with
 * an ACTION_VIEW intent. On each received title it updates the header and, when the launching
 * intent carries a tab category and a rank, it uploads a news-tap log.
 */
package app.webview.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.calralin.ActionLogUploader;
import app.model.ProgramRecord;
import app.util.CrashLogger;
import app.util.text.TextHelpers;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OtherWebChromeClient extends WebChromeClient {
    public OtherWebChromeClient(OtherWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        String url;
        {
            // The WebView's handler supplies a message that requestFocusNodeHref fills with the
            // focused link under the key url. That value is null when no link is focused, a case
            // the check further down handles.
            Message msg = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(msg);
            url = msg.getData().getString("url");
        }

        {
            view.stopLoading();
            // Clears the static refreshOnResume flag on TodayListActivity before the link is
            // handed to another app.
            TodayListActivity.refreshOnResume = false;
            ArrayList<ProgramRecord> records;
            {
                {
                    OtherWebViewActivity activity = this.activity;
                    String source = activity.pageSource;
                    String id = activity.deviceId2;
                    CalraLin log = null;
                    // Without saved source no records are built and log stays null.
                    if (source != null) {
                        try {
                            // If the page has no element of class description, first() returns
                            // null and the next line throws, so the catch below leaves the list
                            // empty.
                            Document document = Jsoup.parse(source);
                            Element related = document.getElementsByClass("description").first();
                            Elements relatedNewsLink = related.getElementsByTag("a");
                            records = new ArrayList<>();
                            for (int index = 0; index < relatedNewsLink.size(); ++ index) {
                                String title = relatedNewsLink.get(index).text();
                                String link = relatedNewsLink.get(index).attr("href");
                                // Each record carries its anchor's one-based position as text, so
                                // the third anchor gets "3".
                                records.add(new ProgramRecord("event", "news_link_tap", title, link, "", String.valueOf(index + 1), "", "", ""));
                            }
                        } catch (Exception e) {
                            // A parse failure is recorded and replaced by an empty list, so no log
                            // can be built from that page.
                            CrashLogger.crashlytics.recordException(e);
                            records = new ArrayList<>();
                        }

                        {
                            for (ProgramRecord item : records) {
                                // Only the first record whose description equals the focused URL
                                // produces a log, because the break ends the scan there.
                                if (item.description.equals(url) && item.description != null && item.title != null && item.imageUrl != null) {{
                                        LinkedHashMap<String, String> extrasMap = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "news_link_tap");
                                        extrasMap.put("title", item.title);
                                        extrasMap.put("id", item.description);
                                        // The log is built with the activity's deviceId2 value and
                                        // keeps its extras in insertion order: category, action,
                                        // title and id.
                                        log = new CalraLin(id, extrasMap);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Upload is called whether or not a matching record was found.
                    ActionLogUploader.instance.upload(log);
                }
            }
        }

        // When no URL was found nothing is opened, but the request is still reported as handled by
        // returning true.
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no app for the URL's scheme, nothing opens.
            }
        }
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        int mode = OtherWebViewActivity.defaultMode;
        this.activity.normalHeader.setTitle(title);

        Intent intent = activity.getIntent();
        // The category comes from the launching tab and the rank is parsed from the launch URL
        // extra, so a missing value in either one skips the logging.
        String category = intent.getStringExtra("LOG_FROM_TAB");
        String rankUrl = intent.getStringExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url");
        String rank = CalraLinPreferences.extractRank(rankUrl);
        if (category != null && rank != null && title != null && view.getUrl() != null) {
            String url = view.getUrl();
            HashMap<String, String> extrasMap = TextHelpers.mapOfTwoPairs("category", "event", "action", "news_tap");
            extrasMap.put("rank", rank);
            extrasMap.put("title", title);
            extrasMap.put("id", url);

            // Combines home_ with the tab category through concatPair, and the log is built with
            // that value.
            String adjustedCategory = TextHelpers.concatPair("home_", category);
            CalraLin log = new CalraLin(adjustedCategory, extrasMap);
            ActionLogUploader.instance.upload(log);
        }
    }

    public final OtherWebViewActivity activity;
}
