/*
 * Self-reposting runnable that keeps the EPG web view, the time bar and the channel list in step
 * with one scroll offset, using views held as activity fields. Each pass also writes the
 * activity's favoriteScrollTime and, when the channel list and favorite view exist, schedules an
 * EpgScrollSyncRunnable on a fresh handler.
 */
package app.ui.listeners;

import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.co.miletro.ggm.android.activity.EpgActivity;

/**
 * Re-applies the scroll position to the EPG views every 50 ms, at most five times,
 * until the EPG view stands at the expected position.
 */
public class EpgScrollSyncTask implements Runnable {
    public final EpgActivity activity;
    public final int scrollY;
    public final Handler handler;
    /**
     * Counts passes: values 0 to 4 let a pass through, so at most five passes run and the sixth
     * posted call returns at once.
     */
    public int attempts;

    public EpgScrollSyncTask(EpgActivity activity, int scrollY, Handler handler) {
        this.activity = activity;
        this.scrollY = scrollY;
        this.handler = handler;
        this.attempts = 0;
    }

    @Override
    public void run() {
        WebView epgWebView = activity.mEpgWebView;
        if (epgWebView == null) {
            return;
        }
        if (attempts > 4) {
            return;
        }
        attempts++;

        // Compares the view's Y position, not its scroll offset, with the requested value; a match
        // ends the loop without reposting.
        if (epgWebView.getY() == scrollY) {
            return;
        }

        int targetY = scrollY;
        int targetX = 0;
        if ((activity.mEpgWebView != null)) {
            // When the favorite view exists, its current scroll offsets replace scrollY and the x
            // of 0, so the web view follows that view instead.
            if (activity.favoriteLatteView != null) {
                targetY = activity.favoriteLatteView.getScrollY();
                targetX = activity.favoriteLatteView.getScrollX();
            }
            activity.favoriteScrollTime = activity.correctedTime;
            activity.mEpgWebView.scrollTo(targetX, targetY);
            if ((activity.mChListLayout != null) && (activity.favoriteLatteView != null)) {
                // A new Handler binds to the looper of the thread running this pass.
                Handler h = new Handler();
                h.postDelayed(new EpgScrollSyncRunnable(activity, h), 30);
            }
            LinearLayout timeBarLayout = activity.mTimeBarLayout;
            if (timeBarLayout != null) {
                timeBarLayout.scrollTo(0, targetY);
            }
        }

        // Reposting happens only after a pass that scrolled; each early return above ends the
        // loop.
        handler.postDelayed(this, 50);
    }
}
