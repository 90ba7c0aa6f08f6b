// Stand-in for the Five SDK's internal player kind reported with beacons, which no registry serves:
// the kinds this project's code picks.
package com.elvovia.ad.internal.beacon;

public enum e_2 {
    NOT_MOVIE,
    STREAMING_PLAYER,
    FULL_CACHE_PLAYER,
    LEGACY_FULL_CACHE_PLAYER,
    PARTIAL_CACHE_PLAYER,
    LEGACY_PARTIAL_CACHE_PLAYER
}
