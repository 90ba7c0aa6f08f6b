/*
 * Same behaviour as ViewUrlCallback: confirming opens the URL and finishes, and cancelling only
 * finishes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import app.dialogs.ErrorDialog;
import jp.co.miletro.ggm.android.activity.AbstractLoadingActivity;

public class ViewUrlFallbackCallback implements ErrorDialog.ErrorListener {
    public final AbstractLoadingActivity activity;

    public final String url;

    public ViewUrlFallbackCallback(AbstractLoadingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Uri.parse does not check the string, so a malformed URL fails only when startActivity finds
     * no app to handle it.
     */
    @Override
    public void onConfirmed() {
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // finish runs only after startActivity returns normally.
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Cancelling finishes without opening anything.
     */
    @Override
    public void onCanceled() {
        activity.finish();
    }
}
