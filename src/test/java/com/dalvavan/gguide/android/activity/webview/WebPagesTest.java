/*
 * Robolectric tests for the web view screens. Each test builds an activity from an Intent and
 * reads, through ShadowWebView, what its WebView last loaded and with which headers. openOther
 * puts the URL and a mode into the extras that OtherWebViewActivity reads. appParams rebuilds the
 * query string the screens are expected to append, from the stored device id and the version the
 * tests expect. Other tests call the WebViewClient directly, through onReceivedError or
 * shouldOverrideUrlLoading, and check the page that loads next or the activity that starts.
 */
package com.dalvavan.gguide.android.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.webview.CampaignActivity;
import jp.co.miletro.ggm.android.activity.webview.PrivacyPolicyActivity;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * The web screens load their
 * page with the app parameters and the X-Ggm headers, go back in the page first, show the offline
 * page on an error, and OtherWebViewActivity hands ggm links to the app's screens.
 */
@RunWith(AppRunner.class)
public class WebPagesTest {

    /**
     * Exact extra keys for the URL to open and the mode number. These strings must match,
     * character for character, the keys the activity reads.
     */
    private static final String URL_EXTRA = "com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url";
    private static final String MODE_EXTRA = "com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.mode";
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Rebuilds the expected query from the device id as aid and the version as appver, giving
     * aid=<id>&appver=11.0.2. A loaded URL must end with exactly this text.
     */
    private static String appParams() {
        return "aid=" + CalraLinPreferences.getDeviceId() + "&appver=11.0.2";
    }

    private OtherWebViewActivity openOther(String url) {
        // openOther always uses mode 0. The https case further down builds its own Intent with
        // mode 1.
        Intent intent = new Intent(app, OtherWebViewActivity.class).putExtra(URL_EXTRA, url).putExtra(MODE_EXTRA, 0);
        return Robolectric.buildActivity(OtherWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void otherWebViewAddsTheAppParamsOnlyForTheGuideHostAndSendsTheHeaders() {
        // A URL on the guide host gains the app parameters. Its load also carries the device id,
        // the app version and a carrier id of 1 in the X-Ggm headers.
        ShadowWebView guide = shadowOf(openOther("https://guide.example/n/1").getWebView());
        assertEquals("https://guide.example/n/1?" + appParams(), guide.getLastLoadedUrl());
        assertEquals(CalraLinPreferences.getDeviceId(), guide.getLastAdditionalHttpHeaders().get("X-Ggm-DeviceId"));
        assertEquals("11.0.2", guide.getLastAdditionalHttpHeaders().get("X-Ggm-AppVer"));
        assertEquals("1", guide.getLastAdditionalHttpHeaders().get("X-Ggm-CarrierId"));

        // A page on another host loads unchanged, query included. A ggm open link loads the URL
        // given in its url parameter.
        assertEquals("https://news.example/a?b=1", shadowOf(openOther("https://news.example/a?b=1").getWebView()).getLastLoadedUrl());
        assertEquals("https://news.example/c", shadowOf(openOther("ggm://ggm/open?url=https://news.example/c").getWebView()).getLastLoadedUrl());
        // A page opened by its start URL loads it over https.
        Intent page = new Intent(app, OtherWebViewActivity.class).putExtra(URL_EXTRA, "http://news.example/d").putExtra(MODE_EXTRA, 1);
        // With mode 1, the http start URL is expected to load over https with the app parameters
        // appended.
        assertEquals("https://news.example/d?" + appParams(), shadowOf(Robolectric.buildActivity(OtherWebViewActivity.class, page)
                .setup().get().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aPageLoadsWithTheAppParamsAndAnErrorShowsTheOfflinePage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowWebView web = shadowOf(help.getWebView());
        assertEquals("https://ggm-contents.bangumi.org/android/question/carrier.html?" + appParams(), web.getLastLoadedUrl());

        // onReceivedError is called directly with the current URL and error code -2. The next load
        // must be the bundled offline page.
        web.getWebViewClient().onReceivedError(help.getWebView(), -2, "offline", web.getLastLoadedUrl());
        assertEquals("file:///android_asset/offline.html", web.getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageFirst() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ShadowWebView web = shadowOf(help.getWebView());
        // Once the WebView reports history, handleBackPress must go back one page and leave the
        // activity running rather than finish it.
        web.setCanGoBack(true);

        help.handleBackPress();

        assertEquals(1, web.getGoBackInvocations());
        assertFalse(help.isFinishing());
    }

    @Test
    public void aGgmLinkInOtherWebViewOpensTheAppScreen() {
        OtherWebViewActivity other = openOther("https://guide.example/n/1");

        // Returning true means the WebView does not load the ggm link itself. The activity starts
        // EpgActivity instead.
        assertTrue(shadowOf(other.getWebView()).getWebViewClient().shouldOverrideUrlLoading(other.getWebView(), "ggm://ggm/epg"));

        assertEquals(EpgActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theExtrasShapeThePage() {
        // The campaign URL's own query is dropped and rebuilt from the extras. For example,
        // PROGRAM_ID 3001 and CONTENT_ID 18 give program_id=3001&contents_id=18 on the same path.
        Intent campaign = new Intent(app, CampaignActivity.class).putExtra("URL", "https://campaign.example/app/3001?old=1")
                .putExtra("PROGRAM_ID", "3001").putExtra("CONTENT_ID", "18");
        CampaignActivity campaignPage = Robolectric.buildActivity(CampaignActivity.class, campaign).setup().get();
        assertEquals("https://campaign.example/app/3001?program_id=3001&contents_id=18",
                shadowOf(campaignPage.getWebView()).getLastLoadedUrl());

        // When opened from registration, the privacy policy loads the partner page with the app
        // parameters.
        Intent policy = new Intent(app, PrivacyPolicyActivity.class).putExtra("EXTRA_FROM_REGISTRATION", true);
        PrivacyPolicyActivity policyPage = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals("https://guide-contents.example/android/privacy_policy/partner.html?" + appParams(),
                shadowOf(policyPage.getWebView()).getLastLoadedUrl());
        // The tab bar must be INVISIBLE rather than GONE, so it keeps its space in the layout
        // while hidden.
        assertEquals(View.INVISIBLE, policyPage.findViewById(com.ipg.gguide.dcm_app.android.R.id.tab_bar).getVisibility());
    }
}
