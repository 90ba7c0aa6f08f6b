/*
 * Builds a PJ delivery entry from a tab-separated line, opens PremiumJackDialog on it, and checks
 * what the dialog shows, how its repeat box edits the denied ids in preferences, and where
 * dispatchUrl sends each kind of link. Every dispatch runs on a freshly opened dialog, because a
 * dispatch may finish the dialog it runs on. The toast test turns on activity checking so that an
 * intent nothing can open fails as it would on a device.
 */
package com.dalvavan.gguide.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;
import com.dalvavan.gguide.android.data.PjDeliveryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import app.push.util.PushHelper;
import jp.co.miletro.ggm.android.AppRunner;

/**
 * The PJ dialog shows its
 * page and its named buttons, keeps the "don't show again" box in the denied ids, and dispatches
 * its links: close://, ggmapp://, ggmhttp(s):// inside the app, anything else to the system.
 */
@RunWith(AppRunner.class)
public class PremiumJackDialogTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    /** One PJ line of 19 tab-separated fields, as PremiumJackAgent reads them. */
    private static PjDeliveryData entry(String button1Action, String repeat) throws Throwable {
        // Only the first button's action and the repeat flag vary between tests; the id 7 and the
        // page URL are the same in every entry.
        PjDeliveryData data = new PjDeliveryData();
        data.deserialize(String.join("\t", "7", "20240101000000", "20991231235959", "0,1", "", "", "", "",
                "https://web.epg.example/pj/7.html", "見る", button1Action, "閉じる", "close://", "", "", "", "", repeat, "0"));
        return data;
    }

    private PremiumJackDialog open(PjDeliveryData data) {
        Intent intent = new Intent(app, PremiumJackDialog.class).putExtra("data", data).putExtra("PJ_SCREEN", "home");
        return Robolectric.buildActivity(PremiumJackDialog.class, intent).setup().get();
    }

    private Set<String> deniedIds() {
        // A new empty set is the default, so a missing key reads as no denied ids rather than
        // null.
        return app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getStringSet("PJ_DENIED_ID_SET", new HashSet<>());
    }

    @Test
    public void thePageAndItsButtonsShowAndAGgmhttpsButtonOpensTheInAppBrowser() throws Throwable {
        PremiumJackDialog dialog = open(entry("ggmhttps://news.example/x", "0"));

        // The dialog loads the entry's page URL as given; with repeat "0" the box stays hidden,
        // and opening the dialog already records id 7 as shown in this session.
        assertEquals("https://web.epg.example/pj/7.html", shadowOf(dialog.webView).getLastLoadedUrl());
        assertEquals("見る", dialog.button1.getText().toString());
        assertEquals(View.GONE, dialog.button3.getVisibility());
        assertEquals(View.GONE, dialog.repeatCheckBox.getVisibility());
        assertEquals(7, app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("PJ_SESSION_DISPLAYED_ID", -1));

        dialog.button1.performClick();

        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(OtherWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example/x", next.getStringExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theRepeatBoxKeepsTheDeniedIds() throws Throwable {
        PremiumJackDialog dialog = open(entry("close://", "1"));
        assertEquals(View.VISIBLE, dialog.repeatCheckBox.getVisibility());

        // Each change of the box is read back at once, so the set must be written as the box
        // changes; the id is stored as the string "7", and unchecking removes it again, leaving
        // the set empty.
        dialog.repeatCheckBox.setChecked(true);
        assertTrue(deniedIds().contains("7"));
        dialog.repeatCheckBox.setChecked(false);
        assertTrue(deniedIds().isEmpty());
    }

    @Test
    public void theOtherLinkKindsAreDispatchedAsTheirSchemeSays() throws Throwable {
        PremiumJackDialog closing = open(entry("close://", "0"));
        PremiumJackDialog.dispatchUrl(closing, "close://");
        assertNull(shadowOf(closing).getNextStartedActivity());
        assertTrue(closing.isFinishing());

        PremiumJackDialog external = open(entry("close://", "0"));
        PremiumJackDialog.dispatchUrl(external, "https://shop.example/a");
        Intent view = shadowOf(external).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/a", view.getDataString());

        PremiumJackDialog appLink = open(entry("close://", "0"));
        PremiumJackDialog.dispatchUrl(appLink, "ggmapp://action=example.action.OPEN");
        assertEquals("example.action.OPEN", shadowOf(appLink).getNextStartedActivity().getAction());

        PremiumJackDialog detail = open(entry("close://", "0"));
        PremiumJackDialog.dispatchUrl(detail, "ggmhttps://ggm.bangumi.org/web/v6/detail.action?id=1");
        Intent event = shadowOf(detail).getNextStartedActivity();
        assertEquals("jp.co.miletro.ggm.android.activity.EventDetailActivity", event.getComponent().getClassName());
        assertEquals("https://ggm.bangumi.org/web/v6/detail.action?id=1", event.getDataString());
    }

    @Test
    public void anAppThatIsNotThereGivesTheToast() throws Throwable {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, and the dialog has to turn that into the toast.
        shadowOf((android.app.Application) app).checkActivities(true);
        PremiumJackDialog dialog = open(entry("close://", "0"));

        PremiumJackDialog.dispatchUrl(dialog, "ggmapp://package=example.absent&activity=example.absent.Main");

        assertEquals("アプリが見つかりませんでした", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());

        // A link no app opens, and another app's screen that it keeps to itself, give the same toast.
        PremiumJackDialog external = open(entry("close://", "0"));
        // Resetting clears the earlier toast, so the assertion below can only pass on a toast from
        // this dispatch.
        ShadowToast.reset();
        PremiumJackDialog.dispatchUrl(external, "nohandler://x");
        assertEquals("アプリが見つかりませんでした", ShadowToast.getTextOfLatestToast());

        android.content.pm.ActivityInfo hidden = new android.content.pm.ActivityInfo();
        hidden.packageName = "example.other";
        hidden.name = "example.other.Hidden";
        hidden.exported = false;
        // The activity is registered but not exported, so it resolves yet another app may not
        // start it; the dispatch must end in the same toast and start nothing.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(hidden);
        PremiumJackDialog other = open(entry("close://", "0"));
        ShadowToast.reset();
        PremiumJackDialog.dispatchUrl(other, "ggmapp://package=example.other&activity=example.other.Hidden");
        assertEquals("アプリが見つかりませんでした", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
