package com.ironsource.mediationsdk.logger;

import android.util.Log;

/**
 * Stand-in for the ironSource SDK's logger, which no registry serves in a version that matches
 * this project: tagged messages at a level (0 verbose ... 3 error) written to android.util.Log.
 */
public class IronSourceLogger {
    public enum IronSourceTag {
        API,
        ADAPTER_API,
        CALLBACK,
        INTERNAL,
        NATIVE,
        NETWORK
    }

    public void log(IronSourceTag tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : level == 2 ? Log.WARN : level == 1 ? Log.INFO : Log.VERBOSE, tag.name(), message);
    }

    public void logError(IronSourceTag tag, String message, Throwable error) {
        Log.e(tag.name(), message, error);
    }

    public void logException(IronSourceTag tag, String message, Throwable error) {
        Log.e(tag.name(), message, error);
    }
}
