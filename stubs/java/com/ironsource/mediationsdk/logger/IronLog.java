package com.ironsource.mediationsdk.logger;

import android.util.Log;

/**
 * Stand-in for the ironSource SDK's IronLog, which no registry serves in a version that matches
 * this project: log channels that write to android.util.Log.
 */
public enum IronLog {
    API,
    CALLBACK,
    INTERNAL;

    public void verbose() {
        verbose("");
    }

    public void verbose(String message) {
        Log.v(name(), message);
    }

    public void info() {
        info("");
    }

    public void info(String message) {
        Log.i(name(), message);
    }

    public void error(String message) {
        Log.e(name(), message);
    }
}
