/*
 * Writes the time for a newly picked list index into the first slot of the array passed in,
 * leaving it unchanged when the current position is tapped again.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;

public class NotificationTimeClickListener implements DialogInterface.OnClickListener {
    public final int position;
    public final NotificationSettingsActivity activity;
    public final int[] result;

    public NotificationTimeClickListener(NotificationSettingsActivity activity, int position, int[] result) {
        this.position =position;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != position) {
            NotificationSettingsActivity.timeForIndex(activity, which);
            // The stored value is the time returned by timeForIndex for the tapped index, not the
            // index itself.
            result[0] = NotificationSettingsActivity.timeForIndex(activity, which);
        }
    }
}
