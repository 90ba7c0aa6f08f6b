package com.ironsource.mediationsdk;

/**
 * Stand-in for the ironSource SDK's rewarded-video manager, which no registry serves: q() tells
 * whether a rewarded video is available.
 */
public class A {
    public volatile boolean available;

    public boolean q() {
        return available;
    }
}
