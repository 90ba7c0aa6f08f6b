package com.unity3d.ads;

/**
 * Stand-in for the Unity Ads SDK interface IUnityAdsInitializationListener, which no registry
 * serves: only the members this project calls.
 */
public interface IUnityAdsInitializationListener {
    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
