/*
 * Cancels the dialog it is clicked in; the activity passed to the constructor is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;

public class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    public CancelDialogClickListener2(EpgSettingsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, unlike dismiss, also fires any OnCancelListener set on the dialog.
        dialog.cancel();
    }
}
