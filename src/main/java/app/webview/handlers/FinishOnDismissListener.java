/*
 * Confirm-dialog listener that closes OtherWebViewActivity on both confirm and dismiss.
 */
package app.webview.handlers;

import app.dialogs.ConfirmDialog;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;

public class FinishOnDismissListener implements ConfirmDialog.ConfirmListener {
    public FinishOnDismissListener(OtherWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.finish();
    }

    /**
     * Declining is the one answer that leaves the activity open.
     */
    @Override
    public void onNegative() { }

    @Override
    public void onDismissed() {
        activity.finish();
    }

    public final OtherWebViewActivity activity;
}
