/*
 * Handles the confirming click of the area selection dialog by comparing the area code held on
 * EpgSettingsActivity with the one in EpgPreferences. When they match, it applies the area at
 * once. When they differ, it adds an AreaChangeConfirmDialogFragment whose listener applies the
 * area only after the user confirms. EpgDialogSelectListener writes activity.areaCode first, so
 * that code must run before this click.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;

import app.preferences.EpgPreferences;
import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;
import jp.co.miletro.ggm.android.fragment.dialog.AreaChangeConfirmDialogFragment;

public class AreaChangeClickListener implements DialogInterface.OnClickListener {
    public final EpgSettingsActivity activity;

    public AreaChangeClickListener(EpgSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Equal codes skip the confirmation, so changeArea runs straight away with the code
        // already stored.
        if (activity.areaCode == EpgPreferences.getAreaCode(activity)) {
            EpgSettingsActivity.changeArea(activity, activity.areaCode);
            return;
        }

        final Activity epgSettingsActivity = activity;

        // The anonymous listener reads activity.areaCode when onConfirmed fires, not now, so a
        // change made while the dialog is open is what gets applied.
        final AreaChangeConfirmDialogFragment.ConfirmListener listener = new AreaChangeListener(this) {
            @Override
            public void onConfirmed() {
                EpgSettingsActivity.changeArea(activity, activity.areaCode);
            }
        };

        final int code = AreaChangeConfirmDialogFragment.defaultCode;

        // A null or finishing activity gets no dialog, so a click arriving during teardown adds no
        // fragment.
        if (epgSettingsActivity == null) {
            // nullが渡されたら何もしない
            return;
        } else if (epgSettingsActivity.isFinishing()) {
            return;
        }

        final AreaChangeConfirmDialogFragment dialogFragment = new AreaChangeConfirmDialogFragment();
        dialogFragment.listener = listener;

        final FragmentManager manager = epgSettingsActivity.getFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(dialogFragment, "AreaChangeConfirm");
        // Committing while state loss is allowed avoids the IllegalStateException a plain commit
        // throws after the activity has saved its state, though the dialog may then be missing
        // after a restore.
        transaction.commitAllowingStateLoss();
    }
}
