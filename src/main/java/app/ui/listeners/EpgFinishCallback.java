package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import app.dialogs.ErrorDialogFragment;

/**
 * Once the error dialog is dismissed, finishes the activity reached through the presenter's
 * callback.
 */
public class EpgFinishCallback implements ErrorDialogFragment.ErrorDismissListener {
    public final EpgActivity activity;

    public EpgFinishCallback(EpgActivity activity) {
        this.activity = activity;
    }

    public void onDismissed() {
        ((EpgActivity.EpgActivityCallback) activity.presenter.callback).activity.finish();
    }
}
