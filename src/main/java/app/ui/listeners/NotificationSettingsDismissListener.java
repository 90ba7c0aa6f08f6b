/*
 * Cancels the dialog on any button press; the activity passed to the constructor is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.NotificationSettingsActivity;

 public class NotificationSettingsDismissListener implements DialogInterface.OnClickListener {
     public NotificationSettingsDismissListener(NotificationSettingsActivity activity) {
     }

  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
