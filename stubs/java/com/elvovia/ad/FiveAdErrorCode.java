// Stand-in for the Five SDK's public enum FiveAdErrorCode, which no registry serves: the public error
// kinds the detailed codes (com.elvovia.ad.internal.t) of this project fall into.
package com.elvovia.ad;

public enum FiveAdErrorCode {
    NETWORK_ERROR,
    NO_CACHED_AD,
    BAD_APP_ID,
    BAD_SLOT_ID,
    SUPPRESSED,
    STORAGE_ERROR,
    PLAYER_ERROR,
    INTERNAL_ERROR
}
