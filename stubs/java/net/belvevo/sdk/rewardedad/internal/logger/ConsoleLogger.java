package net.belvevo.sdk.rewardedad.internal.logger;

import android.util.Log;

/**
 * Stand-in for the rewarded-ad SDK's ConsoleLogger, which no registry serves: prod() and devel()
 * channels that write to android.util.Log.
 */
public class ConsoleLogger {
    private final Channel prod = new Channel();
    private final Channel devel = new Channel();

    public Channel prod() {
        return prod;
    }

    public Channel devel() {
        return devel;
    }

    public static class Channel {
        public void d(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
