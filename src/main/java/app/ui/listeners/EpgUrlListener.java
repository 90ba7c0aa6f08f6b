/*
 * Handles the answer to an error dialog on the EPG screen. Confirming opens the stored URL with an
 * ACTION_VIEW intent and then finishes the activity held by the presenter's view; cancelling only
 * finishes that activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

import app.dialogs.ErrorDialog;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgActivityCallback;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

public class EpgUrlListener implements ErrorDialog.ErrorListener {

    public final EpgActivityCallback holder;
    public final String url;

    public EpgUrlListener(EpgActivityCallback holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onConfirmed() {
        EpgPresenterImpl impl = holder.activity.presenter;
        String url = this.url;
        // A missing presenter throws NullPointerException here, before any intent is started.
        Objects.requireNonNull(impl);
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                uri = Uri.parse(url));
        holder.activity.startActivity(intent);
        ((EpgActivityCallback) impl.view).activity.finish();
    }

    @Override
    public void onCanceled() {
        ((EpgActivityCallback) holder.activity.presenter.view).activity.finish();
    }
}
