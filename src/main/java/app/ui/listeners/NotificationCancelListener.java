/*
 * Dialog button handler that cancels the dialog it belongs to; the activity passed to the
 * constructor is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;

public class NotificationCancelListener implements DialogInterface.OnClickListener {

    public NotificationCancelListener(NotificationSettingsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
