package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK interface IUnityAdsShowListener, which no registry serves: only
 * the members this project calls (ads.unity.show tasks).
 */
public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);

    void onUnityAdsShowStart(String placementId);

    void onUnityAdsShowClick(String placementId);

    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
