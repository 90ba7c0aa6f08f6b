/*
 * Closes the given TodayListActivity when an error dialog reports that it was dismissed, so an
 * error shown there also ends that screen.
 */
package app.webview.handlers;

import app.dialogs.ErrorDialogFragment;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

public class FinishCallbackListener implements ErrorDialogFragment.ErrorDismissListener {
    public FinishCallbackListener(TodayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.finish();
    }

    public final TodayListActivity activity;
}
