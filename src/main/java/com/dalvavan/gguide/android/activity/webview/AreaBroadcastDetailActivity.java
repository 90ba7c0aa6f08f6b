/*
 * Shows the area-broadcast detail page for one station set. getStartUrl, run through loadPage on
 * creation and on each new intent, picks the URL: a local file URL is kept (or replaced by a
 * not-found page when the file is missing), devices without area-broadcast support get local
 * notice pages, and a web detail link or the intent extras are turned into a page by
 * buildDetailUrl. buildDetailUrl maps a station id to a set id and chooses the online page or the
 * bundled local copy depending on connectivity.
 */
package com.dalvavan.gguide.android.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.ipg.gguide.dcm_app.android.R;

import app.calralin.BehaviorLogger;
import app.util.LinkUtil;
import ads.integration.AdIntegrationUtils;
import app.search.util.StationIdMapper;

import java.io.File;

import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class AreaBroadcastDetailActivity extends AbstractWebViewActivity {

    @SuppressWarnings("boxing")
    public final String buildDetailUrl(String stationId, final String initialGgmsetId, String from) {
        String ggmsetId = initialGgmsetId;

        if (stationId != null && stationId.length() > 0
                && StationIdMapper.instance.ggmsetIdByStationId.get(stationId) != null) {
            ggmsetId = StationIdMapper.instance.ggmsetIdByStationId.get(stationId);
        }

        if (ggmsetId == null || ggmsetId.length() <= 0) {
            return CalraLinPreferences.getLocalContentBaseUrl() + "/notfound.html";
        }

        String url;
        if (isNetworkAvailable()) {
            url = "https://ggm-contents.bangumi.org/android/areabroadcast/docomo/detail_"
                    + ggmsetId
                    + ".html";
            if (from != null && from.length() > 0) {
                url = url + "?from=" + from;
            }
        } else {
            url = CalraLinPreferences.getLocalContentBaseUrl() + "/detail_" + ggmsetId + ".html";
        }

        if (url.startsWith(CalraLinPreferences.getLocalContentBaseUrl() + "/detail_")) {
            // Only the offline branch reaches this; the first seven characters are dropped to form
            // a file path, and a missing file falls back to the not-found page.
            final String filename = url.substring(7);
            final File f = new File(filename);
            if (!f.exists()) {
                url = CalraLinPreferences.getLocalContentBaseUrl() + "/notfound.html";
            }
        }

        return url;
    }

    public final void reloadPage() {
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        normalHeader.setTitle(getString(R.string.other_menu_area_broadcast_title));

        Intent intent = this.getIntent();

        reloadPage();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        // The new intent is stored before reloading because getStartUrl reads its data and extras.
        this.setIntent(intent);

        reloadPage();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Logs a comeback each time the activity restarts.
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public String getStartUrl() {
        final Intent intent = this.getIntent();

        // Branch order matters: a file URL is tested first, so the device checks do not apply to
        // local files, and a non-null URL that matches no branch is returned unchanged.
        String url = intent.getDataString();
        String stripped = LinkUtil.stripScheme(url);
        if (url != null && url.startsWith("file://")) {
            if (url.startsWith(CalraLinPreferences.getLocalContentBaseUrl() + "/detail_")) {
                final String filename = url.substring(7);
                final File f = new File(filename);
                if (!f.exists()) {
                    url = CalraLinPreferences.getLocalContentBaseUrl() + "/notfound.html";
                }
            }
        } else if (!DeviceInfoAgent.getInstance().isAreaBroadcastAvailable()) {
            url = CalraLinPreferences.getLocalContentBaseUrl() + "/unsupported_device1.html";
        } else if (!DeviceInfoAgent.getInstance().isFullSegAvailable()
                && !DeviceInfoAgent.getInstance().isOneSegAvailable()) {
            url = CalraLinPreferences.getLocalContentBaseUrl() + "/unsupported_device2.html";
        } else if (stripped != null && stripped.startsWith("ggm.bangumi.org/web/area/detail")) {
            Uri uri = Uri.parse(url);
            // The station_id, ggmset_id and from query parameters of the web detail link feed
            // buildDetailUrl.
            url = buildDetailUrl(
                    uri.getQueryParameter("station_id"),
                    uri.getQueryParameter("ggmset_id"),
                    uri.getQueryParameter("from")
            );
        } else if (url == null) {
            // With no data URL, the same values come from the intent extras.
            url = buildDetailUrl(
                    intent.getStringExtra("EXTRA_STATION_ID"),
                    intent.getStringExtra("EXTRA_GGMSET_ID"),
                    intent.getStringExtra("EXTRA_FROM")
            );
        }

        return url;
    }

    @Override
    public WebView getWebView() {
        return (WebView) findViewById(R.id.web_view);
    }

}
