package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource SDK's init-state holder, which no registry serves: a() is the
 * singleton, f() the init state, h() whether init has failed while still in progress.
 */
public final class E {
    private static final E INSTANCE = new E();

    public volatile a state = a.NOT_INIT;
    public volatile boolean failedInProgress;

    public static E a() {
        return INSTANCE;
    }

    public a f() {
        return state;
    }

    public boolean h() {
        return failedInProgress;
    }

    public enum a {
        NOT_INIT,
        INIT_IN_PROGRESS,
        INIT_FAILED,
        INITIATED
    }
}
