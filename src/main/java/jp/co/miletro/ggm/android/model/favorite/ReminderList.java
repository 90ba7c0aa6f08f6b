/*
 * Wraps one Reminders object in a private field that starts null.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class ReminderList {

    private Reminders reminders;
}
