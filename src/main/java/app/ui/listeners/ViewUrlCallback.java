/*
 * Offers a URL after an error dialog: confirming opens it in another app and closes this screen,
 * and cancelling only closes the screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import app.dialogs.ErrorDialog;
import jp.co.miletro.ggm.android.activity.AbstractLoadingActivity;

public class ViewUrlCallback implements ErrorDialog.ErrorListener {
    public final AbstractLoadingActivity activity;

    public final String url;

    public ViewUrlCallback(AbstractLoadingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onConfirmed() {
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the URI, startActivity throws ActivityNotFoundException and finish
        // is not reached.
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Either answer ends the loading activity, so it does not stay behind the error.
     */
    @Override
    public void onCanceled() {
        activity.finish();
    }
}
