/*
 * Opens RemoteReserveActivity with different intents and reads, through the web view's shadow,
 * which recorder page it loaded and with which headers, and whether its web view client hands the
 * epgview link to the EPG screen. Every loaded page gets the app's id and version parameters
 * appended, which appParams rebuilds from the same device id.
 */
package com.dalvavan.gguide.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * The recorder pages:
 * the reservation page from the programme extras, the top page for RA.toppage, nothing for a VIEW
 * on another host, and the EPG for the recorder's epgview link.
 */
@RunWith(AppRunner.class)
public class RemoteReserveActivityTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    private static RemoteReserveActivity open(Intent intent) {
        return Robolectric.buildActivity(RemoteReserveActivity.class, intent).setup().get();
    }

    private static String appParams() {
        // The device id is read at run time, so the expected URL follows whatever id the test run
        // holds.
        return "aid=" + CalraLinPreferences.getDeviceId() + "&appver=11.0.2";
    }

    @Test
    public void theProgrammeExtrasGiveTheReservationPageWithTheHeaders() {
        RemoteReserveActivity activity = open(new Intent(app, RemoteReserveActivity.class).putExtra("SI_TYPE", 3)
                .putExtra("SERVICE_ID", "s").putExtra("EVENT_ID", "e").putExtra("PROGRAM_DATE", "20240101"));

        ShadowWebView web = shadowOf(activity.mWebView);
        // The programme extras become siType, serviceId, eventId and programDate in that order,
        // and the app parameters follow after an ampersand.
        assertEquals("https://recorder.listings.example/web/v6/remote_reserve.action?siType=3&serviceId=s&eventId=e&programDate=20240101&"
                + appParams(), web.getLastLoadedUrl());
        // The device id is also sent as the X-Ggm-DeviceId header on the same load.
        assertEquals(CalraLinPreferences.getDeviceId(), web.getLastAdditionalHttpHeaders().get("X-Ggm-DeviceId"));
    }

    @Test
    public void theActionsPickTheirPage() {
        RemoteReserveActivity top = open(new Intent("gguide.android.intent.action.RA.toppage"));
        assertEquals("https://recorder.listings.example/web/v6/remote_index.action?" + appParams(), shadowOf(top.mWebView).getLastLoadedUrl());

        RemoteReserveActivity recorder = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://recorder.listings.example/web/v6/list.action?p=2")));
        // A VIEW on the recorder host keeps its own path and query, and the app parameters are
        // added after an ampersand because the URL already has a query.
        assertEquals("https://recorder.listings.example/web/v6/list.action?p=2&" + appParams(), shadowOf(recorder.mWebView).getLastLoadedUrl());

        RemoteReserveActivity other = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ggm-remoterec.bangumi.org/ra?x=1")));
        // A VIEW on any other host loads nothing, so no URL was recorded.
        assertNull(shadowOf(other.mWebView).getLastLoadedUrl());
    }

    @Test
    public void theEpgviewLinkOpensTheEpg() {
        RemoteReserveActivity activity = open(new Intent("gguide.android.intent.action.RA.toppage"));

        // Calling the client directly stands for the page following a link; true means the web
        // view must not load the epgview URL itself.
        assertTrue(shadowOf(activity.mWebView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.mWebView, "https://recorder.listings.example/epgview/default?ch=1"));

        assertEquals(EpgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
