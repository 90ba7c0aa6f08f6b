/*
 * Plain data holder that getNotifications fills from one row: id, the stored milliseconds as a
 * Date, message and link text, push kind and code, and unread from new_flag being 1.
 */
package lib.android.notification.core.history.model;

import java.util.Date;

import jp.co.belsatia.ggm.android.enumation.PlainPushType;
import jp.co.miletro.ggm.android.log.PushType;

/**
 * One received notification of the history list (a row of notification_history).
 */
public class NotificationItem {
    public int id;
    public Date date;
    public String message;
    public String link;
    /** Not yet seen on the history screen. */
    public boolean unread;
    /** The push kind by name; null when only the code is stored. */
    public PushType pushType;
    public PlainPushType pushTypeCode;
}
