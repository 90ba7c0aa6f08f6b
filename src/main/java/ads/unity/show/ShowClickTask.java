/*
 * Wraps a show operation's state so that running it reports a click for that state's placement to
 * that state's listener.
 */
package ads.unity.show;

import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class ShowClickTask implements Runnable {
    public final ShowOperationState operationState;

    public ShowClickTask(final ShowOperationState operationState) { this.operationState = operationState; }

    @Override
    public void run() {
        this.operationState.listener.onUnityAdsShowClick(this.operationState.placementId);
    }
}
