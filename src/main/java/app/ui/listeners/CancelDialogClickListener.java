/*
 * Cancels the dialog on any button click; the activity given to the constructor is not kept or
 * used.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

  public CancelDialogClickListener(EpgSettingsActivity activity) {

  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
  }
}
