/*
 * A single eager instance holds whatever activity was last assigned; getContext hands out that
 * activity's application context, or null while none is set.
 */
package sdk.core;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the activity that banners are created on, and gives its application context to the
 * payload and token builders.
 */
public final class BannerFactory {
    private static final BannerFactory INSTANCE = new BannerFactory();

    public Activity activity;

    public static BannerFactory getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Reading the field once means a concurrent reset to null cannot strike between the check
        // and the call.
        Activity current = activity;
        return current != null ? current.getApplicationContext() : null;
    }
}
