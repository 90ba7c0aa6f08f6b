/*
 * Sends an onDataLoaded notification to any UiLifeCycleListener when run. It differs from
 * LifeCycleNotifyTask only in taking the listener interface directly instead of a
 * WebViewWrapper.Callback.
 */
package ads.webview.bridge;

import ads.webview.callback.UiLifeCycleListener;

import kotlin.jvm.internal.Intrinsics;

public final class ListenerNotifyTask implements Runnable {
    public final UiLifeCycleListener listener;

    public ListenerNotifyTask(UiLifeCycleListener uiLifeCycleListener) {
        this.listener = uiLifeCycleListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UiLifeCycleListener uiLifeCycleListener = this.listener;
        // A null listener fails here with Kotlin's parameter exception before onDataLoaded is
        // attempted.
        Intrinsics.checkNotNullParameter(uiLifeCycleListener, "$uiLifeCycleListener");
        uiLifeCycleListener.onDataLoaded();
    }
}
