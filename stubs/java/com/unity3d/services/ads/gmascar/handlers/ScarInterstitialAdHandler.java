package com.unity3d.services.ads.gmascar.handlers;

/**
 * Stand-in for the Unity Ads SDK class ScarInterstitialAdHandler, which no registry serves: this project only passes it
 * to ads.gma.scar.ScarAdLoader, so it has no members.
 */
public class ScarInterstitialAdHandler {
}
