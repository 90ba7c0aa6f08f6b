/*
 * Handles the answer to a confirm dialog shown over OtherWebViewActivity. Confirming opens the
 * stored URL through an ACTION_VIEW intent and closes the activity. Declining changes nothing, and
 * dismissing closes the activity without opening the URL.
 */
package app.webview.handlers;

import android.content.Intent;
import android.net.Uri;

import app.dialogs.ConfirmDialog;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;

public class ExternalLinkDialogListener implements ConfirmDialog.ConfirmListener {
    public ExternalLinkDialogListener(OtherWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPositive() {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        // The activity closes right after handing the URL off, so this page is not left behind the
        // app that opens it.
        activity.finish();
    }

    @Override
    public void onNegative() { }

    @Override
    public void onDismissed() {
        activity.finish();
    }

    public final OtherWebViewActivity activity;
    public final String url;
}
