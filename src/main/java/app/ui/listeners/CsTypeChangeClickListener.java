/*
 * Handles a pick in the CS type choice dialog. It closes the dialog and, if the picked index
 * differs from the current one, maps the index to an SiType. It then shows a confirmation dialog
 * whose listener carries the new type.
 */
package app.ui.listeners;

import android.app.FragmentTransaction;
import android.content.DialogInterface;

import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.fragment.dialog.CsTypeChangeConfirmDialogFragment;

public class CsTypeChangeClickListener implements DialogInterface.OnClickListener {

  public final EpgSettingsActivity activity;
  public final int currentType;

  public CsTypeChangeClickListener(EpgSettingsActivity activity, int currentType) {
    this.activity = activity;
    this.currentType = currentType;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    // Picking the index that is already active only dismisses the dialog; no confirmation appears.
    if (i != currentType) {
      SiType newSiType;
      // Index 0 means CS; every other index means CSP.
      if (i == 0) {
        newSiType = SiType.CS;
      } else {
        newSiType = SiType.CSP;
      }
      CsTypeChangeConfirmDialogFragment.ConfirmListener listener = new CsTypeChangeListener(this, newSiType) {
      };
      // Show the confirmation dialog only while the activity is still alive
      if (activity != null && !activity.isFinishing()) {
        CsTypeChangeConfirmDialogFragment fragment = new CsTypeChangeConfirmDialogFragment();
        fragment.listener = listener;
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.add(fragment, "CsTypeChangeConfirm");
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
      }
    }
  }
}
