/*
 * Holds a public, reassignable reference to the custom-event native listener given to the
 * constructor.
 */
package app.ads.customevent;

import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

public class CustomEventListenerHolder {
    public CustomEventNativeListener listener;

    public CustomEventListenerHolder(CustomEventNativeListener listener) {
        this.listener = listener;
    }
}
