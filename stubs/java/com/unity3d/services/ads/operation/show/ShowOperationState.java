package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.IUnityAdsShowListener;

/**
 * Stand-in for the Unity Ads SDK class ShowOperationState, which no registry serves: the placement
 * of one show operation and the listener that hears about it.
 */
public class ShowOperationState {
    public final String placementId;
    public final IUnityAdsShowListener listener;

    public ShowOperationState(String placementId, IUnityAdsShowListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }
}
