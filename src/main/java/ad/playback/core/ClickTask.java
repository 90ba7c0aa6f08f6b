package ad.playback.core;

import ad.view.AdListener2;

/**
 * Delivers a click to the AdListener2 and the AdViewListener when autoPlay is false and the
 * dispatcher is not finished. Unlike ClickBeaconTask, it sends no tracking URLs and makes no OMID
 * call.
 */
public final class ClickTask implements Runnable {

    public final AdEventDispatcher owner;

    public ClickTask(AdEventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdEventDispatcher dispatcher = this.owner;
        if (!dispatcher.autoPlay && !dispatcher.finished) {
            AdListener2 adListener2 = dispatcher.holder.listenerRef.get();
            if (adListener2 != null) {
                adListener2.onFiveAdClick(dispatcher.holder.settings);
            }
            AdViewListener viewListener = dispatcher.holder.sessionListenerRef.get();
            if (viewListener != null) {
                viewListener.onClick();
            }
        }
    }
}
