/*
 * Seeds the notification history table with two pushes, one read and one unread, then opens the
 * history screen to check their order, the unread marks, the read state after leaving, and where a
 * tap on each row leads. Rows go straight into the database through the shared
 * NotificationDatabase instance. A preference flag for new notifications is set beside them so the
 * test can see it cleared.
 */
package com.dalvavan.gguide.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import lib.android.notification.core.history.db.NotificationDatabase;
import lib.android.notification.core.history.model.NotificationItem;
import jp.co.miletro.ggm.android.AppRunner;

/**
 * The history
 * lists the stored pushes newest first with the unread mark, leaving marks them read, and a tap
 * reopens the push's screen.
 */
@RunWith(AppRunner.class)
public class NotificationHistoryActivityTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    /** A row as PushNotifier stores it (id, date, message, link, type name, type code). */
    private void store(int id, long date, String message, String link, String type, long code, int newFlag) {
        // Locks on the class so no other user of the shared instance opens or closes it between
        // this open and close; the close sits in finally so a failed insert does not leave the
        // database open.
        synchronized (NotificationDatabase.class) {
            NotificationDatabase db = NotificationDatabase.getInstance();
            db.open(app);
            try {
                // Bound arguments put each value, including a null type name, in its column
                // without any quoting.
                db.database.execSQL("insert into notification_history (id, notification_date, message, link, push_type, push_type_code, new_flag)"
                        + " values (?, ?, ?, ?, ?, ?, ?);", new Object[]{id, date, message, link, type, code, newFlag});
            } finally {
                db.close();
            }
        }
    }

    @Before
    public void setUp() {
        // Dates are relative to now: row 1 is a minute old and read (flag 0), row 2 a second old
        // and unread (flag 1), so newest first puts row 2 at position 0.
        long now = System.currentTimeMillis();
        store(1, now - 60_000, "older", "ggm://ggm/epg", "Info", 5, 0);
        store(2, now - 1_000, "newer", "https://guide.example/n/2", null, 5, 1);
        app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putBoolean("uiej.android.epg.new_notification", true).commit();
    }

    @Test
    public void theRowsShowNewestFirstWithTheUnreadMarkAndLeavingMarksThemRead() {
        ActivityController<NotificationHistoryActivity> controller = Robolectric.buildActivity(NotificationHistoryActivity.class).setup();
        NotificationHistoryActivity activity = controller.get();

        assertEquals("2", activity.countView.getText().toString());
        assertEquals("newer", activity.adapter.getItem(0).message);
        // getView with no recycled view inflates a fresh row; the FrameLayout only supplies a
        // parent for its layout params.
        View newest = activity.adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(View.VISIBLE, newest.findViewById(com.ipg.gguide.dcm_app.android.R.id.new_icon).getVisibility());
        View older = activity.adapter.getView(1, null, new FrameLayout(activity));
        assertEquals(View.GONE, older.findViewById(com.ipg.gguide.dcm_app.android.R.id.new_icon).getVisibility());

        // Pausing and stopping stand for the user leaving the screen, the point by which the flag
        // and every item's unread state must be cleared.
        controller.pause().stop();

        assertFalse(app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getBoolean("uiej.android.epg.new_notification", true));
        for (NotificationItem item : activity.adapter.items) {
            assertFalse(item.unread);
        }
    }

    @Test
    public void aTapReopensThePushScreenByTypeNameOrByTypeCode() {
        NotificationHistoryActivity activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();

        // Position 1 is the older row, which has a type name and an app link; position 0 has no
        // type name, so only its code 5 is left to choose the screen from.
        activity.listView.performItemClick(null, 1, 0);
        Intent epg = shadowOf(activity).getNextStartedActivity();
        assertEquals("INTENT_ACTION_GCM_EPG", epg.getAction());
        assertEquals(1, epg.getIntExtra("PUSH_ID", -1));

        activity.listView.performItemClick(null, 0, 0);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals("INTENT_ACTION_GCM_INFORMATION", info.getAction());
        assertEquals("https://guide.example/n/2", info.getStringExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url"));
        assertTrue(info.getBooleanExtra("FROM_INFORMATION_PUSH", false));
    }
}
