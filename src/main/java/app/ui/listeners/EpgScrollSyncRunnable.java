/*
 * Copies the main grid's scroll position to the two header layouts: the horizontal offset goes to
 * the channel list and the vertical offset to the time bar. The favorite view is read as the
 * source when it exists, otherwise the EPG web view.
 */
package app.ui.listeners;

import android.os.Handler;
import android.widget.LinearLayout;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgScrollSyncRunnable implements Runnable {
    public final EpgActivity activity;
    public final Handler handler;

    public EpgScrollSyncRunnable(EpgActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        int offsetX;
        int offsetY;
        if (activity.favoriteLatteView != null) {
            offsetX = activity.favoriteLatteView.getScrollX();
            offsetY = activity.favoriteLatteView.getScrollY();
        } else {
            offsetX = activity.mEpgWebView.getScrollX();
            offsetY = activity.mEpgWebView.getScrollY();
        }

        boolean scrolledX = false;
        LinearLayout chListLayout = activity.mChListLayout;
        if (chListLayout != null) {
            chListLayout.scrollTo(offsetX, 0);
            scrolledX = true;
        }

        boolean scrolledY = false;
        LinearLayout timeBarLayout = activity.mTimeBarLayout;
        if (timeBarLayout != null) {
            timeBarLayout.scrollTo(0, offsetY);
            scrolledY = true;
        }

        // Retry until both header layouts exist
        if (!scrolledX || !scrolledY) {
            // Reposts itself every 30 ms while either layout is still null; the first run that
            // finds both stops the chain.
            handler.postDelayed(this, 30L);
        }
    }
}
