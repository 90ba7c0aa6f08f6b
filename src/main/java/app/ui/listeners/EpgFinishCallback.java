/*
 * Closes the EPG screen once an error dialog is dismissed, reaching the activity through the
 * presenter's view cast to the EPG activity callback.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgActivityCallback;
import app.dialogs.ErrorDialogFragment;

public class EpgFinishCallback implements ErrorDialogFragment.ErrorDismissListener {
    public final EpgActivity activity;

    public EpgFinishCallback(EpgActivity activity) {
        this.activity = activity;
    }

    public void onDismissed() {
        ((EpgActivityCallback) activity.presenter.view).activity.finish();
    }
}
