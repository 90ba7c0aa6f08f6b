/*
 * Packages an initialization failure so it can be delivered later: running the task calls
 * onInitializationFailed on the stored listener with the stored error and message.
 */
package ads.unity.init;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class InitFailureTask implements Runnable {
    public final IUnityAdsInitializationListener listener;
    public final UnityAds.UnityAdsInitializationError error;
    public final String message;

    public InitFailureTask(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String message) {
        this.listener = listener;
        this.error = error;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onInitializationFailed(error, message);
    }
}
