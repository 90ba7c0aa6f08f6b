// Stand-in for the i-mobile SDK's internal exception aw (its obfuscated name in the SDK's own package),
// which no registry serves: a checked exception carrying the FailNotificationReason it is built with.
package jp.co.imobile.sdkads.android;

public class aw extends Exception {
    public final FailNotificationReason reason;

    public aw(FailNotificationReason reason) {
        super(String.valueOf(reason));
        this.reason = reason;
    }
}
