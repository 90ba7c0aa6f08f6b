/*
 * Keeps one shared NotificationDatabase whose open builds an SQLiteOpenHelper for
 * notification_history.db and holds its writable database until close drops both. The table is
 * created by onCreate the first time the file is opened. getNotifications queries through the
 * database field, so it only works between open and close; after close that field is null and the
 * query would fail.
 */
package lib.android.notification.core.history.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.belsatia.ggm.android.enumation.PlainPushType;
import jp.co.miletro.ggm.android.log.PushType;
import lib.android.notification.core.history.model.NotificationItem;

/**
 * The notification history (table notification_history). Callers lock the class, open, use
 * {@link #database} or {@link #getNotifications()}, then close.
 */
public class NotificationDatabase {
    private static final String NAME = "notification_history.db";
    private static NotificationDatabase instance;

    public SQLiteDatabase database;
    private SQLiteOpenHelper helper;

    public static synchronized NotificationDatabase getInstance() {
        if (instance == null) {
            instance = new NotificationDatabase();
        }
        return instance;
    }

    public void open(Context context) {
        // The application context is used so the helper keeps no reference to an activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // new_flag defaults to 1, so a row inserted without it counts as unread in
                // getNotifications.
                db.execSQL("create table notification_history (id integer primary key, notification_date integer not null,"
                        + " message text, link text, push_type text, push_type_code integer, new_flag integer not null default 1);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The first getWritableDatabase call on a missing file creates it and runs onCreate.
        database = helper.getWritableDatabase();
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    /** All notifications, newest first. */
    public List<NotificationItem> getNotifications() {
        List<NotificationItem> items = new ArrayList<>();
        // Rows that share a notification_date come back in no defined order.
        Cursor c = database.rawQuery("select id, notification_date, message, link, push_type, push_type_code, new_flag"
                + " from notification_history order by notification_date desc;", null);
        try {
            while (c.moveToNext()) {
                NotificationItem item = new NotificationItem();
                item.id = c.getInt(0);
                item.date = new Date(c.getLong(1));
                item.message = c.getString(2);
                item.link = c.getString(3);
                item.pushType = c.isNull(4) ? null : PushType.getByName(c.getString(4));
                item.pushTypeCode = PlainPushType.getType(c.getInt(5));
                // Only the value 1 means unread; 0 or any other number reads as seen.
                item.unread = c.getInt(6) == 1;
                items.add(item);
            }
        } finally {
            // The finally block closes the cursor even when converting a row throws.
            c.close();
        }
        return items;
    }
}
