/*
 * Opens TvAppLauncherActivity on launcher links whose JSON rides URL-encoded in the param query,
 * and checks the DTV intent built from it, the toasts for a bad service id and for a missing DTV
 * app, and that the screen finishes in each case.
 */
package com.dalvavan.gguide.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import jp.co.miletro.ggm.android.AppRunner;

/**
 * The launcher links
 * become the DTV app's intents; without a DTV app a toast says so; the screen always finishes.
 */
@RunWith(AppRunner.class)
public class TvAppLauncherActivityTest {

    private static final String APPLI = "https://launcher.listings.example/web/v6/appli/";

    private static TvAppLauncherActivity open(String path, String json) {
        // A null JSON leaves the link without a query, as for the list link that takes no
        // parameters.
        String url = APPLI + path + (json == null ? "" : "?param=" + URLEncoder.encode(json, StandardCharsets.UTF_8));
        return Robolectric.buildActivity(TvAppLauncherActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    @Test
    public void aOnesegWatchLinkBecomesTheDtvViewIntent() {
        TvAppLauncherActivity activity = open("onsegwatch",
                "{\"service_id\":\"0x0400\",\"physical_ch\":27,\"area_flag\":1,\"station_id\":5,\"signal\":2}");

        Intent dtv = shadowOf(activity).getNextStartedActivity();
        assertEquals("ACTION_DTV_VIEW", dtv.getAction());
        assertEquals(27, dtv.getIntExtra("EXTRA_VIEW_CHANNEL_NO", -1));
        // The service id is a hexadecimal string, so 0x0400 becomes 1024; the other numbers pass
        // through as the JSON holds them.
        assertEquals(1024, dtv.getIntExtra("EXTRA_VIEW_SERVICE_ID", -1));
        assertEquals(1, dtv.getIntExtra("EXTRA_AREA_FLAG", -1));
        assertEquals(5, dtv.getIntExtra("EXTRA_STATION_ID", -1));
        assertEquals(2, dtv.getIntExtra("EXTRA_BROADCAST_SIGNAL_FORMAT", -1));
        // The DTV intent is started with FLAG_ACTIVITY_NEW_TASK, and the launcher finishes itself
        // at once.
        assertTrue((dtv.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReservationRollsHoursPast24IntoTheNextDay() {
        TvAppLauncherActivity activity = open("fullsegreserve", "{\"type\":\"rec\",\"title\":\"深夜劇場\",\"service_id\":\"0x0400\","
                + "\"fullseg_service_id\":\"0x0401\",\"fullseg_event_id\":77,\"physical_ch\":27,\"service_no\":3,"
                + "\"start_time\":\"20240131243000\",\"end_time\":\"20240201013000\"}");

        Intent dtv = shadowOf(activity).getNextStartedActivity();
        assertEquals("ACTION_DTV_RESERVATION_DETAILS", dtv.getAction());
        // The type rec must map to reservation type 1, and fullseg_service_id 0x0401 to 1025.
        assertEquals(1, dtv.getIntExtra("EXTRA_RESERVATION_TYPE", -1));
        assertEquals(1025, dtv.getIntExtra("EXTRA_RESERVATION_FULLSEG_SERVICE_ID", -1));
        // An hour of 24 or more is rolled into the next day: 24:30 on the last day of a month
        // becomes 00:30 on the first of the next, while the end time, already written as the next
        // day, keeps its form.
        assertEquals("2024/02/01 00:30", dtv.getStringExtra("EXTRA_RESERVATION_START_DATE"));
        assertEquals("2024/02/01 01:30", dtv.getStringExtra("EXTRA_RESERVATION_END_DATE"));
        assertEquals("深夜劇場", dtv.getStringExtra("EXTRA_RESERVATION_PROGRAM_NAME"));
    }

    @Test
    public void aServiceIdThatIsNoNumberShowsTheErrorToast() {
        // zz is no hexadecimal number, so no watch intent can be built and the error toast shows
        // instead.
        TvAppLauncherActivity activity = open("onsegwatch", "{\"service_id\":\"zz\",\"physical_ch\":27}");

        assertEquals(activity.getString(com.ipg.gguide.dcm_app.android.R.string.toast_error_oneseg_watch), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutADtvAppAToastSaysSo() {
        // With activity checking on, starting an intent no installed activity handles throws as it
        // would on a device, which the screen must turn into the toast.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);

        TvAppLauncherActivity activity = open("onseglist", null);

        assertEquals(activity.getString(com.ipg.gguide.dcm_app.android.R.string.toast_oneseg_intent_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
