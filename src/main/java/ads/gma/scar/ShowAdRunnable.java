/*
 * Runnable that shows the handler's current ad on the given activity. currentAd is read when run
 * executes, not at construction, so it must be set by then.
 */
package ads.gma.scar;

import android.app.Activity;

public class ShowAdRunnable implements Runnable {
    public final BaseAdHandler handler;
    public final Activity activity;

    public ShowAdRunnable(BaseAdHandler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        handler.currentAd.show(activity);
    }
}
