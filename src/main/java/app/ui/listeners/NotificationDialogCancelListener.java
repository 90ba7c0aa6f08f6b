/*
 * Cancels the dialog whatever button index is clicked. Unlike dismiss, cancel also runs any cancel
 * listener set on the dialog. The activity argument is unused.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;

public class NotificationDialogCancelListener implements DialogInterface.OnClickListener {

    public NotificationDialogCancelListener(NotificationSettingsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        dialogInterface.cancel();
    }

}
