package ad.playback.core;

/**
 * Calls onFinish on whatever AdEventListener the holder has when the task runs, and does nothing
 * if the slot is null.
 */
public final class ListenerFinishTask implements Runnable {

    public final AdListenerHolder holder;

    public ListenerFinishTask(AdListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AdEventListener adEventListener = this.holder.adListenerRef.get();
        if (adEventListener != null) {
            adEventListener.onFinish();
        }
    }
}
