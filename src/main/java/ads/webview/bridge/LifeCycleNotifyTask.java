/*
 * Calls onDataLoaded on a WebViewWrapper.Callback captured at construction. The field is read
 * through the UiLifeCycleListener type, so Callback must be assignable to that interface.
 */
package ads.webview.bridge;

import ads.webview.callback.UiLifeCycleListener;

import kotlin.jvm.internal.Intrinsics;

public final class LifeCycleNotifyTask implements Runnable {
    public final WebViewWrapper.Callback listener;

    public LifeCycleNotifyTask(WebViewWrapper.Callback callback) {
        this.listener = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UiLifeCycleListener uiLifeCycleListener = this.listener;
        Intrinsics.checkNotNullParameter(uiLifeCycleListener, "this$0");
        uiLifeCycleListener.onDataLoaded();
    }
}
