/*
 * Builds the click url off the main thread, using the dispatcher's request builder with the
 * position and progress captured at click time. It then wraps the url in a VIEW intent and posts
 * an AdRedirectTask to the controller's main handler, which decides what to do with it.
 */
package ad.view;

import ad.playback.core.internal.state.AdInfo2;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.WorkerThread;

import ad.impression.ImpressionParams;
import ad.playback.core.AdEventDispatcher;
import ad.playback.core.AdRequestBuilder;

/** Builds the click url on a worker thread and hands it to the main thread. */
public final class AdOpenTask extends GuardedRunnable {
    public final AdController2 controller;

    public final AdEventDispatcher session;

    public final int position;

    public final double maxProgress;

    public final AdInfo2 adInfo;

    @Override
    @WorkerThread
    public final void execute() {
        // generate redirect link
        final AdEventDispatcher dispatcher = session;
        final long clickPosition = position;
        final double progress = maxProgress;
        final AdRequestBuilder urlBuilder = dispatcher.requestBuilder;
        // Event type 3 carries the current volume state, the position and the progress. beaconOnly
        // is cleared here, while AdRedirectTask's beacon-only paths set it.
        final ImpressionParams event = new ImpressionParams(dispatcher.adState, 3, dispatcher.eventQueue.current(), clickPosition, progress);
        event.beaconOnly = false;
        final String appUrl = urlBuilder.serializeRequest(event);
        final Uri uri = Uri.parse(appUrl);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final AdRedirectTask mainThreadTask = new AdRedirectTask(this, intent, appUrl);
        // Nothing is started here; AdRedirectTask handles the intent on the main thread.
        controller.mainHandler.post(mainThreadTask);
    }

    public AdOpenTask(final AdController2 controller, final AdEventDispatcher session, final int position,
            final double maxProgress, final AdInfo2 adInfo) {
        super();
        this.controller = controller;
        this.session = session;
        this.position = position;
        this.maxProgress = maxProgress;
        this.adInfo = adInfo;
    }
}
