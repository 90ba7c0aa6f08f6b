/*
 * Writes debug-level messages to the Android log under one fixed tag, through a static method.
 */
package ad.view;

import android.util.Log;

/**
 * The SDK's log sink: messages go to the Android log under one tag; an instance is handed to the parts
 * that report errors through it.
 */
public class AdLogger {

    public static final String TAG = "FiveAd";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
