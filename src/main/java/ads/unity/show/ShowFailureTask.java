/*
 * Defers a show-failure callback: construction only stores the operation state, error and message,
 * and run passes the error and message to the listener kept in that state, together with the
 * state's placement id.
 */
package ads.unity.show;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

public final class ShowFailureTask implements Runnable {
    public final ShowOperationState operationState;
    public final UnityAds.UnityAdsShowError error;
    public final String message;

    public ShowFailureTask(ShowOperationState operationState, UnityAds.UnityAdsShowError error, String message) {
        this.operationState = operationState;
        this.error = error;
        this.message = message;
    }

    @Override
    public void run() {
        this.operationState.listener.onUnityAdsShowFailure(this.operationState.placementId, this.error, this.message);
    }
}
