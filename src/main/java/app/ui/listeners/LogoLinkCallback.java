/*
 * Handles the offline switch dialog's outcome for the logo activity: a chosen URL opens the area
 * broadcast portal screen with that URL as data, and either outcome finishes the logo activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.dalvavan.gguide.android.activity.webview.AreaBroadcastPortalActivity;

import app.dialogs.OfflineSwitchDialog;
import jp.co.miletro.ggm.android.activity.LogoActivity;

public class LogoLinkCallback implements OfflineSwitchDialog.OfflineSwitchListener {
    public final LogoActivity activity;

    public LogoLinkCallback(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String url) {
        Intent intent = new Intent(activity, AreaBroadcastPortalActivity.class);
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
        // Finishing after startActivity removes the logo screen from the back stack.
        activity.finish();
    }

    @Override
    public void onCanceled() {
        activity.finish();
    }
}
