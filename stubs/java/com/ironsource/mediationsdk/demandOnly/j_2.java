package com.ironsource.mediationsdk.demandOnly;

/**
 * Stand-in for the ironSource SDK's demand-only instance, which no registry serves: only its
 * state enum (a).
 */
public class j_2 {
    public enum a {
        NOT_LOADED,
        LOAD_IN_PROGRESS,
        LOADED,
        SHOW_IN_PROGRESS
    }
}
