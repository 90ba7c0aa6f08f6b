/*
 * Stand-in for the ironSource integration helper's last check (is Google Play services' advertising id
 * client present?), which no registry serves: run in the background and logged, as
 * ads.integration.AdIntegrationUtils starts it.
 */
package thirdparty.adnetwork.mediation.integration;

import android.content.Context;
import android.util.Log;

public class AdapterVerifier extends Thread {
    private final Context context;

    public AdapterVerifier(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient", false, context.getClassLoader());
            Log.i("IntegrationHelper", "Google Play Services - VERIFIED");
        } catch (ClassNotFoundException e) {
            Log.e("IntegrationHelper", "Google Play Services - MISSING");
        }
    }
}
