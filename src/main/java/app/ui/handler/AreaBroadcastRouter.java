/*
 * Decides where an area broadcast screen goes after the offline-switch dialog. Selecting a url
 * opens it in a new portal activity and closes the current screen unless that screen is itself a
 * portal. Cancelling does something only inside a portal activity, where it reopens the stored url
 * in a portal or detail activity chosen by its path prefix, or otherwise falls back to a bundled
 * offline page.
 */
package app.ui.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.dialogs.OfflineSwitchDialog;
import app.util.LinkUtil;

import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.activity.webview.AreaBroadcastDetailActivity;
import com.dalvavan.gguide.android.activity.webview.AreaBroadcastPortalActivity;

public class AreaBroadcastRouter implements OfflineSwitchDialog.OfflineSwitchListener {

    public final ActivityBase activity;
    /**
     * The url routed to on cancel; onSelected navigates to its own argument instead.
     */
    public final String url;

    public AreaBroadcastRouter(final ActivityBase activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSelected(String url) {
        Intent intent = new Intent(activity, AreaBroadcastPortalActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        activity.startActivity(intent);

        Activity current = activity;
        // A portal activity stays open beneath the new one. Any other host activity is finished so
        // it is replaced.
        if (!(current instanceof AreaBroadcastPortalActivity)) {
            current.finish();
        }
    }

    @Override
    public void onCanceled() {
        // Outside a portal activity, a cancel leaves the current screen as it is.
        if (activity instanceof AreaBroadcastPortalActivity) {
            // Prefix matching uses the url without its scheme. A null result skips both prefix
            // branches and reaches the offline page.
            String withoutScheme = LinkUtil.stripScheme(url);
            if (withoutScheme != null && withoutScheme.startsWith("static.example/android/areabroadcast/partner/portal_")) {
                Intent intent = new Intent(activity, AreaBroadcastPortalActivity.class);
                intent.setData(Uri.parse(this.url));
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent);
            } else if (withoutScheme != null && withoutScheme.startsWith("static.example/android/areabroadcast/partner/detail_")) {
                Intent intent = new Intent(activity, AreaBroadcastDetailActivity.class);
                intent.setData(Uri.parse(this.url));
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent);
            } else {
                // Urls that match neither prefix load the bundled offline.html asset in a portal
                // activity.
                Intent intent = new Intent(activity, AreaBroadcastPortalActivity.class);
                intent.setData(Uri.parse("file:///android_asset/offline.html"));
                intent.setAction(Intent.ACTION_VIEW);
                activity.startActivity(intent);
            }
        }
    }
}
