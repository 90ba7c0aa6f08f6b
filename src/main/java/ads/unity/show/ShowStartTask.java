/*
 * Defers a show-start callback so that running it notifies the operation's listener.
 */
package ads.unity.show;

import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class ShowStartTask implements Runnable {
    public final ShowOperationState operationState;
    /**
     * Unlike the other show tasks, the placement reported is this separately supplied id, not the
     * one stored in the operation state.
     */
    public final String placementId;

    public ShowStartTask(ShowOperationState operationState, String placementId) {
        this.operationState = operationState;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        this.operationState.listener.onUnityAdsShowStart(this.placementId);
    }
}
