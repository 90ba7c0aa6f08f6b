/*
 * Records the item the user picks in the area dialog on EpgSettingsActivity, where
 * AreaChangeClickListener later reads it.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;

public class EpgDialogSelectListener implements DialogInterface.OnClickListener {
    public final EpgSettingsActivity activity;

    public EpgDialogSelectListener(EpgSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The click index is stored as the area code unchanged, so the list order must match the
        // codes: picking the third item stores 2.
        activity.areaCode = which;
    }
}
