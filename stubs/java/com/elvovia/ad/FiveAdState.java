// Stand-in for the Five SDK's public enum FiveAdState, which no registry serves: only the members this project uses.
package com.elvovia.ad;

public enum FiveAdState {
    NOT_LOADED,
    LOADING,
    LOADED,
    CLOSED,
    ERROR
}
