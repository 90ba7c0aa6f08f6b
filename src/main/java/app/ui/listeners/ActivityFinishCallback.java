/*
 * Listens for an error dialog's dismissal and finishes the initialization activity passed to its
 * constructor, so closing the dialog also ends that screen.
 */
package app.ui.listeners;

import app.dialogs.ErrorDialogFragment;
import jp.co.miletro.ggm.android.activity.AbstractInitializationActivity;

/**
 * Callback used for finishing the initialization activity on dialog dismissal.
 *
 */
public class ActivityFinishCallback implements ErrorDialogFragment.ErrorDismissListener {

  public final AbstractInitializationActivity activity;

  public ActivityFinishCallback(AbstractInitializationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismissed() {
    activity.finish();
  }
}
