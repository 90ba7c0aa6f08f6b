/*
 * Defers a show-complete callback: construction stores the operation state and a completion state,
 * and run forwards the completion state to the listener held in the operation state, paired with
 * that state's placement id.
 */
package ads.unity.show;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class ShowCompleteTask implements Runnable {
    public final ShowOperationState operationState;
    public final UnityAds.UnityAdsShowCompletionState completionState;

    public ShowCompleteTask(final ShowOperationState operationState, final UnityAds.UnityAdsShowCompletionState completionState) {
        this.operationState = operationState;
        this.completionState = completionState;
    }

    @Override
    public void run() {
        this.operationState.listener.onUnityAdsShowComplete(this.operationState.placementId, this.completionState);
    }
}
