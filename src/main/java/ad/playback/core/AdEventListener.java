package ad.playback.core;

/**
 * Receives the ready, finish and close signals that StartTask, ListenerFinishTask and
 * ListenerCloseTask deliver.
 */
public interface AdEventListener {

    void onReady();

    void onFinish();

    void onClose();
}
