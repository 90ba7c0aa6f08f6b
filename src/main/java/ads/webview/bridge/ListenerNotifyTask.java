package ads.webview.bridge;

import ads.webview.callback.UiLifeCycleListener;

import l.v.b.q_2;

/**
 * Calls onDataLoaded on the listener fixed at construction, once per run.
 */
public final class ListenerNotifyTask implements Runnable {
    public final UiLifeCycleListener listener;

    public ListenerNotifyTask(UiLifeCycleListener uiLifeCycleListener) {
        this.listener = uiLifeCycleListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UiLifeCycleListener uiLifeCycleListener = this.listener;
        q_2.f(uiLifeCycleListener, "$uiLifeCycleListener");
        uiLifeCycleListener.onDataLoaded();
    }
}
