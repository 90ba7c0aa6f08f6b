package com.unity3d.scar.adapter.common;

/**
 * Stand-in for the Unity Ads SCAR adapter enum GMAEvent, which no registry serves: only the
 * constants this project names.
 */
public enum GMAEvent {
    AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR
}
