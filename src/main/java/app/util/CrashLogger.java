/*
 * Holds one shared FirebaseCrashlytics instance, fetched when the class loads.
 */
package app.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashLogger {
    public static FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
}
