/*
 * Stand-in for the belvevo native-ad SDK class NativeAdClient, which no registry serves: only the members this project calls.
 * No ad network is reached from here: a load reports that no ad exists for the zone, on the main thread.
 */
package net.belvevo.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdClient {
    private final Context context;
    private final String zoneId;
    private final NativeAdListener listener;

    public NativeAdClient(Context context, String zoneId, NativeAdListener listener) {
        this.context = context;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNotExistAd();
            }
        });
    }
}
