/*
 * Makes the EPG progress bar visible when run, reaching it through the callback host's activity.
 * Because it touches a view, it belongs on the UI thread.
 */
package app.ui.listeners;

import android.view.View;

import jp.co.miletro.ggm.android.activity.EpgActivityCallback;

public class EpgProgressRunnable implements Runnable {

    public final EpgActivityCallback host;

    public EpgProgressRunnable(EpgActivityCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.mProgressBar.setVisibility(View.VISIBLE);
    }

}
