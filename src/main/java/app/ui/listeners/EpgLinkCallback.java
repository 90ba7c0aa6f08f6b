/*
 * Answers an error dialog that offers a link: confirming opens the stored URL with an ACTION_VIEW
 * intent and then finishes the EPG screen, while canceling only finishes it.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import app.dialogs.ErrorDialog;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgActivityCallback;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

public class EpgLinkCallback implements ErrorDialog.ErrorListener {
    public final EpgActivityCallback outer;
    public final String url;

    public EpgLinkCallback(EpgActivityCallback outer, String url) {
        this.outer = outer;
        this.url = url;
    }

    public void onConfirmed() {
        EpgActivity activity = outer.activity;
        EpgPresenterImpl presenter = activity.presenter;
        Uri uri = Uri.parse(this.url);
        // Both outcomes finish the activity reached through the presenter's view; only the confirm
        // path starts the view intent first, from the activity held by the callback.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        ((EpgActivityCallback) presenter.view).activity.finish();
    }

    public void onCanceled() {
        EpgActivity activity = outer.activity;
        ((EpgActivityCallback) activity.presenter.view).activity.finish();
    }
}
