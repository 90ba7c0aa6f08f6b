/*
 * A guarded task that launches AdActivity from the controller's context.
 */
package ad.view;

import android.content.Intent;

import com.elvovia.ad.AdActivity;

/**
 * Starts the full-screen activity of a loaded ad on the main thread.
 */
public final class ShowRunnable extends GuardedRunnable {

    public final AdController2 controller;

    public ShowRunnable(AdController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        final Intent intent = new Intent(this.controller.context, AdActivity.class);
        // NEW_TASK is needed because the context may not be an activity; starting an activity from
        // a non-activity context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.controller.context.startActivity(intent);
    }
}
